package app.survey.core.kyc.adapter;

/** A language in the chips list: its name, native name and whether it is chosen. */
public class LanguageItem {
    public String name, nativeName;
    public boolean selected;

    public LanguageItem(String name, String nativeName, boolean selected) {
        this.name = name;
        this.nativeName = nativeName;
        this.selected = selected;
    }
}
