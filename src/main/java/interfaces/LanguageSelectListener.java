package interfaces;

/**
 * Told which row of the language list was picked.
 */
public interface LanguageSelectListener {
    void onLanguageSelected(int position);
}
