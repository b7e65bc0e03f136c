/*
 * Lets the user pick the app language from a fixed list shown through a CountrySearchAdapter.
 * onCreate maps the saved "language" code to a display name, fills the adapter with one unselected
 * CountryItem per name and then marks the current one selected. A click moves the selection and
 * turns the clicked name into a language code by way of an index. It stores that code in
 * AppPreferences, applies it as both the default and the resource locale, and restarts at
 * MainAppActivity so the next screens load in the new language.
 */
package com.talrenix.survey.settings_options;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import com.talrenix.survey.databinding.ActivityLanguageSelectionBinding;
import prefs.AppPreferences;
import com.talrenix.survey.ui.adapter.CountrySearchAdapter;
import com.talrenix.survey.ui.adapter.ItemClickListener;
import com.talrenix.survey.ui.adapter.CountryItem;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageSelectionActivity extends AppCompatActivity {

    /**
     * This order is the list's display order, and each name needs a case in the click handler's
     * name switch, or choosing it stores an empty language code.
     */
    public String[] languages = {"English", "Portuguese", "Spanish", "Korean", "Russian"};
    public String currentLanguage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityLanguageSelectionBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_language_selection);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        binding.languageList.setLayoutManager(llm);

        String lang = AppPreferences.getInstance().getString("language");


        // Any code other than the five listed, such as "de", marks English as current.
        switch(lang) {
            case "en":
                currentLanguage = "English";
                break;
            case "pt":
                currentLanguage = "Portuguese";
                break;

            case "es":
                currentLanguage = "Spanish";
                break;

            case "ko":
                currentLanguage = "Korean";
                break;

            case "ru":
                currentLanguage = "Russian";
                break;

            default:
                currentLanguage = "English";
        }

        final CountrySearchAdapter adapter = new CountrySearchAdapter();
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CountryItem clickedItem) {

                // items and filteredItems hold the same CountryItem objects (see addAll below), so
                // after clearing both and setting clickedItem only the clicked entry is selected;
                // filter is then called with an empty query before the refresh.
                for (CountryItem item : adapter.items) {
                    item.selected = false;
                }
                for (CountryItem item : adapter.filteredItems) {
                    item.selected = false;
                }
                adapter.notifyDataSetChanged();
                clickedItem.selected = true;
                adapter.filter("");
                adapter.notifyDataSetChanged();

                // Only a name found in languages goes on to change the locale; an item with any
                // other name just refreshes the list.
                for (String language : languages) {
                    if (language.equals(clickedItem.name)) {
                        LanguageSelectionActivity activity = LanguageSelectionActivity.this;
                        if (activity == null) {
                            throw null;
                        } else {
                            byte languageIndex;
                            // The name maps to an index and the index to a code, e.g. "Spanish"
                            // gives 3 and then "es", "Korean" gives 1 and then "ko"; every name in
                            // languages has a case, so index -1 and the empty code appear only for
                            // a name added without one.
                            switch(language) {
                                case "Korean":
                                    languageIndex = 1;
                                    break;
                                case "Portuguese":
                                    languageIndex = 4;
                                    break;
                                case "Russian":
                                    languageIndex = 2;
                                    break;
                                case "Spanish":
                                    languageIndex = 3;
                                    break;
                                case "English":
                                    languageIndex = 0;
                                    break;
                                default:
                                    languageIndex = -1;
                            }

                            String languageCode;
                            switch(languageIndex) {
                                case 0:
                                    languageCode = "en";
                                    break;
                                case 1:
                                    languageCode = "ko";
                                    break;
                                case 2:
                                    languageCode = "ru";
                                    break;
                                case 3:
                                    languageCode = "es";
                                    break;
                                case 4:
                                    languageCode = "pt";
                                    break;
                                default:
                                    languageCode = "";
                            }

                            // Stored so the next onCreate here marks the new language as current.
                            AppPreferences.getInstance().putString("language", languageCode);
                            Locale locale = new Locale(languageCode);
                            Configuration config = new Configuration(activity.getResources().getConfiguration());
                            // Both the JVM default Locale and this Activity's resources are
                            // switched, then MainAppActivity is started and this screen finished
                            // so the UI is rebuilt with strings for the new locale.
                            Locale.setDefault(locale);
                            config.setLocale(locale);
                            activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
                            Intent intent = new Intent(activity, MainAppActivity.class);
                            activity.startActivity(intent);
                            activity.finishAfterTransition();
                        }

                    }
                }

                adapter.notifyDataSetChanged();
            }
        };
        // Arrays.asList keeps the array's order, so the list shows the names in that order.
        List<String> list = Arrays.asList(languages);
        adapter.filteredItems.clear();
        adapter.items.clear();
        for (String language : list) {
            adapter.items.add(new CountryItem(language, Boolean.FALSE));
        }
        // addAll copies references, so filteredItems shares the CountryItem objects in items, and
        // a selection changed through either list shows in both.
        adapter.filteredItems.addAll(adapter.items);
        adapter.notifyDataSetChanged();
        // The adapter is attached only after this loop, so its first bind already shows the
        // current language as selected.
        for (CountryItem item : adapter.items) {
            item.selected = false;
            if (item.name.equals(currentLanguage)) {
                item.selected = true;
            }
        }
        adapter.itemLayoutType = 4;
        binding.languageList.setAdapter(adapter);
    }
}
