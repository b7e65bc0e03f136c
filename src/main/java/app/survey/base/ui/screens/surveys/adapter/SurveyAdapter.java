/*
 * RecyclerView adapter over the survey list it was given. Each row inflates item_survey and shows
 * the title of the survey's first inner entry plus its status. A click reports the row's adapter
 * position to the listener. The adapter keeps the same list object, so changes to that list show
 * only after the adapter is notified.
 */
package app.survey.base.ui.screens.surveys.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.model.Survey;

import java.util.List;

/** One row per survey: its title and status; a click goes to the listener. */
public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.Holder> {
    private final List<Survey> surveys;
    private final SurveyListener.SurveyItemClickListener listener;

    public SurveyAdapter(List<Survey> surveys, SurveyListener.SurveyItemClickListener listener) {
        this.surveys = surveys;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_survey, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Survey survey = surveys.get(position);
        // A survey with no inner entries gets an empty title instead of a get(0) call on an empty
        // list.
        holder.title.setText(survey.getSurveys().isEmpty() ? "" : survey.getSurveys().get(0).getTitle());
        holder.status.setText(survey.getSurveyStatus());
        // getAdapterPosition is read at click time, so it gives the row's current place; it is
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding does not search the layout
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, status;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvSurveyTitle);
            status = view.findViewById(R.id.tvSurveyStatus);
        }
    }
}
