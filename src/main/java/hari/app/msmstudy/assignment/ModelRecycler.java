/*
 * A plain holder for one assignment's id, title, description, deadline, file and subject, each a
 * String with a getter and setter.
 */
package hari.app.msmstudy.assignment;

public class ModelRecycler {
    /**
     * Every field stays null until its setter is called.
     */
    private String id;
    private String title;
    private String description;
    /**
     * Kept as the text it was given; nothing here parses or checks the date.
     */
    private String deadline;
    private String file;
    private String subject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
