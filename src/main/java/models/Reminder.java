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

    public String getName() {
        return message;
    }

    public String getReminderName() {
        return message;
    }

    public void setReminderName(String reminderName) {
        this.message = reminderName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReminderTime() {
        return time;
    }

    public void setReminderTime(String reminderTime) {
        this.time = reminderTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReminderDate() {
        return date;
    }

    public void setReminderDate(String reminderDate) {
        this.date = reminderDate;
    }

    public String getAmPm() {
        return amPm;
    }

    public void setAmPm(String amPm) {
        this.amPm = amPm;
    }

    public String getTimeSuffix() {
        return amPm;
    }

    /**
     * Hours to add to the 12-hour time to reach the 24-hour one: 12 after noon, else 0.
     */
    public int getOffset() {
        return amPm != null && amPm.trim().toUpperCase().startsWith("P") ? 12 : 0;
    }
}
