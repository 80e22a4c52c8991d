package models;

/**
 * A stored reminder: its message, a 12-hour "hh:mm" time with its A.M/P.M (or AM/PM) suffix, and a
 * "dd/MM/yyyy" date.
 */
public class Reminder {

    private long id;
    private String message;
    private String time;
    private String date;
    private String amPm;

    public int getId() {
        return (int) id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmPm() {
        return amPm;
    }

    public void setAmPm(String amPm) {
        this.amPm = amPm;
    }

    /**
     * Hours to add to the 12-hour time to reach the 24-hour one: 12 after noon, else 0.
     */
    public int getOffset() {
        return amPm != null && amPm.trim().toUpperCase().startsWith("P") ? 12 : 0;
    }
}
