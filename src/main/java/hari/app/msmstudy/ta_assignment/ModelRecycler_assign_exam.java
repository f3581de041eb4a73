/*
 * A plain holder for one student's id, name, roll and mark, each a String with a getter and
 * setter.
 */
package hari.app.msmstudy.ta_assignment;

public class ModelRecycler_assign_exam {
    private String id;
    private String name;
    private String roll;
    /**
     * Text as given; nothing here checks that it is a number.
     */
    private String mark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoll() {
        return roll;
    }

    public void setRoll(String roll) {
        this.roll = roll;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
