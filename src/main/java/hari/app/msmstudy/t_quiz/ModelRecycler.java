/*
 * A plain holder for one row of a quiz report: id, name and the correct, incorrect and attempt
 * values, each a String with a getter and setter.
 */
package hari.app.msmstudy.t_quiz;

public class ModelRecycler {
    private String id;
    private String name;
    /**
     * Kept as text, so the adapter can set these straight on a TextView without conversion.
     */
    private String correct;
    private String incorrect;
    private String attempt;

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

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(String incorrect) {
        this.incorrect = incorrect;
    }

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }
}
