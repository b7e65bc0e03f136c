/*
 * Receives the options a SelectionDialog reports and writes the choice into three places on the
 * personal-info fragment: the options field for that type, the text shown in the binding, and the
 * matching view-model LiveData. Types 0 to 2 take only the first selected name. Any type other
 * than 0 to 2 falls to the default branch and is treated as languages.
 */
package app.core.shared.kyc;

import com.talrenix.survey.kyc.PersonalInfoFragment;
import com.talrenix.survey.kyc.model.Language;
import com.talrenix.survey.ui.adapter.CountryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Puts a SelectionDialog's choice into the personal-info field of its type (0 nationality, 1 residence, 2 city, 3 languages). */
public class SelectionListener {
    private final PersonalInfoFragment fragment;
    private final int type;

    public SelectionListener(PersonalInfoFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    public void onSelected(SelectionDialog dialog, ArrayList<CountryItem> selected) {
        // An empty choice changes nothing for the single-value fields. For languages, it clears
        // the shown text and stores an empty map.
        if (selected.isEmpty() && type != 3) return;
        String name = selected.isEmpty() ? "" : selected.get(0).name;
        switch (type) {
            case 0:
                fragment.nationalityOptions = dialog.options;
                fragment.binding.nationalityText.setText(name);
                fragment.viewModel.nationality.setValue(name);
                break;
            case 1:
                fragment.binding.countryText.setText(name);
                // Changing the residence country clears both the shown and the stored city.
                fragment.binding.cityText.setText("");
                fragment.viewModel.country.setValue(name);
                fragment.viewModel.city.setValue("");
                fragment.residenceOptions = dialog.options;
                break;
            case 2:
                fragment.cityOptions = dialog.options;
                fragment.binding.cityText.setText(name);
                fragment.viewModel.city.setValue(name);
                break;
            default:
                fragment.languageOptions = dialog.options;
                // the options show native names; the record keeps the names, by their index in the loaded list
                HashMap<Integer, String> chosen = new HashMap<>();
                List<Language> languages = fragment.viewModel.languages.getValue();
                StringBuilder text = new StringBuilder();
                for (CountryItem item : selected) {
                    // Each selected native name is compared with every loaded language, and the
                    // map is keyed by that language's index. For example, picking the native name
                    // of the entry at index 4 stores 4 mapped to that entry's name. If languages
                    // is not loaded yet, the map stays empty while the text still lists the picks.
                    for (int i = 0; languages != null && i < languages.size(); i++) {
                        if (item.name.equals(languages.get(i).getNativeName())) chosen.put(i, languages.get(i).getName());
                    }
                    // Picks are joined with spaces, and the trailing space is trimmed away
                    // afterwards.
                    text.append(item.name).append(' ');
                }
                fragment.binding.languagesText.setText(text.toString().trim());
                fragment.viewModel.selectedLanguages.setValue(chosen);
        }
    }
}
