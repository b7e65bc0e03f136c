/*
 * Lists languages as single text rows and toggles one on each tap. filteredItems is the subset
 * shown, while allItems holds every language. A tap flips the item's flag, then rebuilds all chips
 * and the selection map from allItems, so after each tap both match the flags. The keys of the
 * posted map are positions in allItems.
 */
package app.survey.core.kyc.adapter;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.survey.core.kyc.KycViewModel;

/** The languages to pick from; a picked one shows as a chip and goes into selectedLanguages (index → name). */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {
    public final List<LanguageItem> allItems;
    public final List<LanguageItem> filteredItems;
    private final ChipGroup chipGroup;
    private final KycViewModel viewModel;

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }

    public LanguageAdapter(List<LanguageItem> items, ChipGroup chipGroup, KycViewModel viewModel) {
        this.allItems = items;
        // A copy, so narrowing the shown rows leaves allItems, and therefore the map keys,
        // unchanged.
        this.filteredItems = new ArrayList<>(items);
        this.chipGroup = chipGroup;
        this.viewModel = viewModel;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LanguageItem item = filteredItems.get(position);
        holder.text.setText(item.nativeName);
        // item comes from filteredItems but is the same object held in allItems, so the loop below
        // sees the new flag.
        holder.itemView.setOnClickListener(v -> {
            item.selected = !item.selected;
            HashMap<Integer, String> chosen = new HashMap<>();
            // The chips are cleared and rebuilt from scratch, so a deselected language's chip
            // disappears without tracking which one it was.
            chipGroup.removeAllViews();
            for (int i = 0; i < allItems.size(); i++) {
                if (!allItems.get(i).selected) continue;
                chosen.put(i, allItems.get(i).name);
                // The wrapper gives each chip a Material Components theme whatever the host's
                // theme is.
                Chip chip = new Chip(new ContextThemeWrapper(chipGroup.getContext(), R.style.Theme_MaterialComponents_Light));
                chip.setText(allItems.get(i).nativeName);
                chipGroup.addView(chip);
            }
            viewModel.selectedLanguages.setValue(chosen);
        });
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }
}
