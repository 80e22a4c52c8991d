package models;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the app-selection screens and TblInstalledApplications see it: its label as
 * the app name, and the selection flag (1 selected, 0 not).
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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getIsSelected() {
        return selected;
    }

    public void setIsSelected(int selected) {
        this.selected = selected;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
