package models;

/**
 * A text-to-speech language row: the name shown and the code stored under "ttsLang".
 */
public class LanguageItem {

    private final String languageName;
    private final String languageCode;

    public LanguageItem(String languageName, String languageCode) {
        this.languageName = languageName;
        this.languageCode = languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
