/*
 * Shows numbered single-choice items, one per question or per step, with selectedIndex checked. It
 * is built either from a question list, whose size sets the count, or from a plain count for steps
 * without question items. Taps only report the position to the listener; the owner updates
 * selectedIndex and notifies the adapter.
 */
package shared.app.core.ui.main.kycprofile;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.QuestionsItem;

import java.util.List;

/** The question numbers of a level, the current one checked; a tap goes to that question. */
public class KycQuestionNavAdapter extends RecyclerView.Adapter<KycQuestionNavAdapter.Holder> {
    public interface OnQuestionSelectedListener {
        void onQuestionSelected(int index);
    }

    /**
     * Public and changed by the owner. The list constructor leaves it at 0, so the first item
     * starts checked.
     */
    public int selectedIndex;
    private final List<QuestionsItem> questions;
    private final OnQuestionSelectedListener listener;
    /**
     * Used only when questions is null. The list constructor sets it to 0, and getItemCount then
     * ignores it.
     */
    private final int count;

    public KycQuestionNavAdapter(List<QuestionsItem> questions, OnQuestionSelectedListener listener) {
        this.questions = questions;
        this.listener = listener;
        this.count = 0;
    }

    /** count steps without question items (the premium KYC steps), selectedIndex the current one. */
    public KycQuestionNavAdapter(int count, int selectedIndex, OnQuestionSelectedListener listener) {
        this.questions = null;
        this.listener = listener;
        this.count = count;
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((CheckedTextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Numbers are shown 1-based while positions and selectedIndex are 0-based, so position 0
        // shows "1".
        holder.text.setText(String.valueOf(position + 1));
        holder.text.setChecked(position == selectedIndex);
        // The position captured is the one at bind time. With a null listener a tap does nothing.
        holder.text.setOnClickListener(v -> {
            if (listener != null) listener.onQuestionSelected(position);
        });
    }

    @Override
    public int getItemCount() {
        return questions != null ? questions.size() : count;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(CheckedTextView text) {
            super(text);
            this.text = text;
            // Inflating with the parent gives the row layout params. Setting their width to wrap
            // content lets several numbers sit side by side in a horizontal list.
            text.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
