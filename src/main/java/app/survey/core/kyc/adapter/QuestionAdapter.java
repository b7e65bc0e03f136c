/*
 * Shows each question as a vertical row, built in code, of a label and a radio group holding one
 * radio button per answer. The holder finds its views by child position, so onCreateViewHolder
 * must add the text view first and the group second. Picked answers are not stored or reported
 * here.
 */
package app.survey.core.kyc.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.wallet_staking_survey.model.Answer;
import com.talrenix.survey.wallet_staking_survey.model.Question;

import java.util.List;

/** The KYC level's questions, each with its answers as radio buttons. */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.Holder> {
    private final Context context;
    private final List<Question> questions;

    static class Holder extends RecyclerView.ViewHolder {
        final TextView question;
        final RadioGroup answers;

        Holder(LinearLayout view) {
            super(view);
            question = (TextView) view.getChildAt(0);
            answers = (RadioGroup) view.getChildAt(1);
        }
    }

    public QuestionAdapter(Context context, List<Question> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(new TextView(context));
        view.addView(new RadioGroup(context));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Question question = questions.get(position);
        holder.question.setText(question.getQuestion());
        // A recycled row still holds the buttons of the question it showed before, so they are
        // cleared before the new answers are added, and any checked state goes with them.
        holder.answers.removeAllViews();
        for (Answer answer : question.getAnswers()) {
            RadioButton button = new RadioButton(context);
            button.setText(answer.getAnswer());
            holder.answers.addView(button);
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
