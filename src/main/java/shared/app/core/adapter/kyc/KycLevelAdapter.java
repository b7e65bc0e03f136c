/*
 * Shows the KYC levels in a RecyclerView, one platform checked row per level, with the level's
 * name as text and its completed flag as the check mark. A tap passes that level to the listener
 * the screen supplies; the adapter never changes the check mark itself.
 */
package shared.app.core.adapter.kyc;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.kyc.model.KYCAdvanceLevel.KYCAdvanceLevelItem;

import java.util.ArrayList;

/** The KYC levels, each checked when completed; a tap goes to the listener. */
public class KycLevelAdapter extends RecyclerView.Adapter<KycLevelAdapter.Holder> {
    public interface OnLevelClickListener {
        void onLevelClick(KYCAdvanceLevelItem level);
    }

    /**
     * The list is kept by reference. After the owner changes it, the owner must notify the adapter
     * so that the count and the bound rows agree.
     */
    private final ArrayList<KYCAdvanceLevelItem> levels;
    private final OnLevelClickListener listener;

    public KycLevelAdapter(ArrayList<KYCAdvanceLevelItem> levels, OnLevelClickListener listener) {
        this.levels = levels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast holds because the root view of simple_list_item_checked is a CheckedTextView.
        return new Holder((CheckedTextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_checked, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        KYCAdvanceLevelItem level = levels.get(position);
        holder.text.setText(level.getName());
        holder.text.setChecked(level.isIsCompleted());
        // The lambda captures the level object bound here rather than the position, so a tap
        // reports that object.
        holder.text.setOnClickListener(v -> listener.onLevelClick(level));
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
