/*
 * Lists the answers of whichever question is in the public question field, one multiple-choice row
 * each, and writes the selection straight into the answer items. While question is null the list
 * is empty. A tap toggles the tapped answer, clears the others for a "single" question, rebinds
 * every row and reports the answer.
 */
package shared.app.core.ui.main.kycprofile;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.AnswersItem;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.QuestionsItem;

/** The answers of one question; a tap selects it (a "single" question keeps only that one). */
public class KycAnswerAdapter extends RecyclerView.Adapter<KycAnswerAdapter.Holder> {
    public interface OnAnswerSelectedListener {
        void onAnswerSelected(AnswersItem answer);
    }

    /**
     * Set from outside. The adapter does not watch this field, so the owner must notify it after
     * changing the question.
     */
    public QuestionsItem question;
    private final OnAnswerSelectedListener listener;

    public KycAnswerAdapter(OnAnswerSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((CheckedTextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AnswersItem answer = question.getAnswers().get(position);
        holder.text.setText(answer.toString());
        holder.text.setChecked(answer.isSelected());
        holder.text.setOnClickListener(v -> {
            // The new state is read before the others are cleared, so tapping the already selected
            // answer of a single question leaves no answer selected.
            boolean selected = !answer.isSelected();
            if ("single".equals(question.getType())) {
                // For example, with A selected, a tap on B of a single question clears all answers
                // and then sets B, so only B remains. For any other type, A stays selected.
                for (AnswersItem other : question.getAnswers()) other.setSelected(false);
            }
            answer.setSelected(selected);
            // Every row is rebound because clearing the others can change rows other than the
            // tapped one.
            notifyDataSetChanged();
            listener.onAnswerSelected(answer);
        });
    }

    @Override
    public int getItemCount() {
        return question == null ? 0 : question.getAnswers().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
