package models;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the app-selection screens and TblInstalledApplications see it. The label is
 * also read as the app name, and the selection flag (1 selected, 0 not) as status and isSelected.
 */
public class AppInfo {

    private int id;
    private String appName;
    private String packageName;
    private int selected;
    private Drawable icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLabel() {
        return appName;
    }

    public void setLabel(String label) {
        this.appName = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getSelected() {
        return selected;
    }

    public int getIsSelected() {
        return selected;
    }

    public void setIsSelected(int selected) {
        this.selected = selected;
    }

    public Integer getStatus() {
        return selected;
    }

    public void setStatus(int status) {
        this.selected = status;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
