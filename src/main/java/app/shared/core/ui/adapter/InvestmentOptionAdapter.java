/*
 * Shows each InvestmentOption as a CheckBox built in code, without inflating a layout. The bound
 * box takes the option's text and selected flag. Each user change reports the option's own
 * position field and the new state to onItemCheckedListener, and the adapter does not write the
 * flag back itself.
 */
package app.shared.core.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.shared.core.kyc.InvestmentOption;

/** The premium "invest in" answers as check boxes; a change goes to onItemCheckedListener. */
public class InvestmentOptionAdapter extends RecyclerView.Adapter<InvestmentOptionAdapter.Holder> {
    private final Context context;
    private final List<InvestmentOption> options;
    public OnItemCheckedListener onItemCheckedListener;

    public interface OnItemCheckedListener {
        void onItemChecked(int index, boolean select);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;

        Holder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }

    public InvestmentOptionAdapter(Context context, List<InvestmentOption> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new CheckBox(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InvestmentOption option = options.get(position);
        // The old listener is removed first. Otherwise setChecked on a recycled box would fire it
        // and report a change for the option that box showed before.
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setText(option.text);
        holder.box.setChecked(option.selected);
        holder.box.setOnCheckedChangeListener((box, checked) -> {
            // The index reported is option.position, which need not equal the row's adapter
            // position.
            if (onItemCheckedListener != null) onItemCheckedListener.onItemChecked(option.position, checked);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
