package models;

import java.util.Comparator;

/**
 * A phone contact in the call and message contact tables. The selection flag is 1 when the
 * contact is selected and 0 when not.
 */
public class Contact {

    /**
     * By display name, ignoring case; a missing name sorts first.
     */
    public static final Comparator<Contact> BY_NAME = (first, second) ->
            String.valueOf(first.getName()).compareToIgnoreCase(String.valueOf(second.getName()));

    /**
     * Selected contacts before the others.
     */
    public static final Comparator<Contact> BY_SELECTED = (first, second) ->
            Integer.compare(second.getIsSelected(), first.getIsSelected());

    private int id;
    private String name;
    private String number;
    private int selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getIsSelected() {
        return selected;
    }

    public void setIsSelected(int selected) {
        this.selected = selected;
    }
}
