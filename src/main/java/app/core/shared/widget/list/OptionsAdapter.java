/*
 * A RecyclerView adapter that shows each CountryItem's name in the platform's one-line list row.
 * setItems rebuilds the whole list as fresh, unselected items from plain names. Each bound row
 * gets a click handler that reports the row's adapter position at click time, together with its
 * item, to clickListener.
 */
package app.core.shared.widget.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.ui.adapter.CountryItem;

import java.util.ArrayList;

/** A drop-down list of options (the title is the field's, shown beside it); a tap goes to clickListener with the option's position. */
public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.Holder> {
    public final ArrayList<CountryItem> items = new ArrayList<>();
    /**
     * May be null, in which case a tap does nothing.
     */
    public OnOptionClickListener clickListener;

    public interface OnOptionClickListener {
        void onItemClick(View view, int position, CountryItem item);

        void onClear();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }

    public OptionsAdapter(String title) {
    }

    /**
     * Previous items and their selected flags are dropped, and the whole list is redrawn.
     */
    public void setItems(ArrayList<String> names) {
        items.clear();
        for (String name : names) items.add(new CountryItem(name, false));
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CountryItem item = items.get(position);
        holder.text.setText(item.name);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not at bind time, so it follows later
            // moves. It can be NO_POSITION (-1) while the row is being removed. The item is the
            // one captured when the row was bound.
            if (clickListener != null) clickListener.onItemClick(v, holder.getAdapterPosition(), item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
