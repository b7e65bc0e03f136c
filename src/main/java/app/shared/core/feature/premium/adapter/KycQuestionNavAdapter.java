package app.shared.core.feature.premium.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;

/** One dot per premium KYC step; the dots up to activeStep are selected. */
public class KycQuestionNavAdapter extends RecyclerView.Adapter<KycQuestionNavAdapter.Holder> {
    public final int count;
    public int activeStep;
    public final View.OnClickListener clickListener;

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    public KycQuestionNavAdapter(int count, int activeStep, View.OnClickListener clickListener) {
        this.count = count;
        this.activeStep = activeStep;
        this.clickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View dot = new View(parent.getContext());
        int size = (int) (16 * parent.getResources().getDisplayMetrics().density);
        dot.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
        dot.setBackgroundResource(R.drawable.ic_radio_check_selection);
        return new Holder(dot);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.itemView.setSelected(position <= activeStep);
        holder.itemView.setAlpha(position <= activeStep ? 1f : 0.3f);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
