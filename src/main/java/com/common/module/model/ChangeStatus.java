package com.common.module.model;

/**
 * The promotion the server asks the app to show in place of ads: logo, description, button text
 * ("name##label" or a label) and the store URL the button opens.
 */
public class ChangeStatus {

    private String appLogo;
    private String description;
    private String buttonText;
    private String playStoreUrl;

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
