/*
 * Builds a dialog entirely in code, with a search box, a list of the options and a Confirm button
 * stacked vertically. The adapter shows a filtered view of the options, while clicks flip the
 * selected flag on the shared CountryItem objects. Because of that, the flags survive filtering
 * and are read back from options when the dialog finishes. done() collects the ticked options,
 * hands them to selectionListener and dismisses.
 */
package app.core.shared.kyc;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.Kyc;
import com.talrenix.survey.ui.adapter.CountryItem;
import com.talrenix.survey.ui.adapter.CountrySearchAdapter;

import java.util.ArrayList;
import java.util.Map;

/** A searchable list of options; one pick closes it, or with multiSelect picks toggle until Confirm. */
public class SelectionDialog extends Dialog {
    /**
     * This is the caller's list itself, so the flags set here stay on its items, and
     * SelectionListener stores it back on the fragment.
     */
    public final ArrayList<CountryItem> options;
    /**
     * Set by the caller after construction; when it is null, done still dismisses but reports
     * nothing.
     */
    public SelectionListener selectionListener;
    /**
     * Read at click time, so it may be set after construction; when false, a tap selects exactly
     * one option and closes at once.
     */
    public boolean multiSelect;

    public SelectionDialog(Activity activity, ArrayList<CountryItem> options, String title, String searchHint, int type, Map<String, String> languageNames, Kyc kyc) {
        super(activity);
        this.options = options;
        // A freshly built language list (a reused one comes without a title) ticks the saved languages by native name.
        if (type == 3 && title != null && kyc != null) {
            for (String saved : kyc.getLanguages()) {
                // Ticks every option with that native name. A saved language missing from
                // languageNames maps to null and ticks nothing.
                for (CountryItem option : options) if (option.name.equals(languageNames.get(saved))) option.selected = true;
            }
        }
        setTitle(title);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(activity);
        // A null hint falls back to the generic search string.
        search.setHint(searchHint == null ? activity.getString(R.string.search) : searchHint);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CountrySearchAdapter adapter = new CountrySearchAdapter();
        adapter.items.addAll(options);
        adapter.filter("");
        list.setAdapter(adapter);
        // In single mode every flag is cleared first, so the toggle always ends selected and done
        // reports exactly that item. In multi mode only the tapped item flips, so a second tap
        // unticks it.
        adapter.itemClickListener = (view, position, item) -> {
            if (!multiSelect) {
                for (CountryItem option : options) option.selected = false;
            }
            item.selected = !item.selected;
            // All rows are redrawn because clearing may have changed rows other than the tapped
            // one.
            adapter.notifyDataSetChanged();
            if (!multiSelect) done();
        };
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the rows. Options hidden by the search keep their flags
                // and are still reported by done.
                adapter.filter(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        Button confirm = new Button(activity);
        confirm.setText(R.string.kyc_confirm);
        // Confirm finishes in either mode and reports the currently ticked options, which may be
        // none.
        confirm.setOnClickListener(v -> done());
        layout.addView(search);
        layout.addView(list);
        layout.addView(confirm);
        setContentView(layout);
    }

    private void done() {
        // Walks options rather than the adapter, so the result keeps the original order and
        // includes options hidden by the search.
        ArrayList<CountryItem> selected = new ArrayList<>();
        for (CountryItem item : options) {
            if (item.selected) selected.add(item);
        }
        if (selectionListener != null) selectionListener.onSelected(this, selected);
        dismiss();
    }
}
