/*
 * Keeps the state of one row: the label and icon are fixed when the row is built, while the seven
 * weekday flags and the row-wide flag change only through their setters.
 */
package models;

import android.graphics.drawable.Drawable;

/**
 * One hour row of the silent-hours grid: its label, one flag per weekday and whether the whole row
 * is selected.
 */
public class TimeSlot {

    private final String timeLabel;
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;
    /**
     * Held as given to the constructor, so every caller sees the same Drawable object.
     */
    private final Drawable selectAllIcon;
    /**
     * Stored apart from the weekday flags: setAllSelected leaves them unchanged, and no day setter
     * touches it, so callers must keep the two in step.
     */
    private boolean allSelected;

    /**
     * The booleans run Monday to Sunday, then comes the icon, then allSelected; swapping two of
     * them still compiles, so check the order at each call.
     */
    public TimeSlot(String timeLabel, boolean monday, boolean tuesday, boolean wednesday, boolean thursday,
                    boolean friday, boolean saturday, boolean sunday, Drawable selectAllIcon, boolean allSelected) {
        this.timeLabel = timeLabel;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
        this.selectAllIcon = selectAllIcon;
        this.allSelected = allSelected;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    public Drawable getSelectAllIcon() {
        return selectAllIcon;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }
}
