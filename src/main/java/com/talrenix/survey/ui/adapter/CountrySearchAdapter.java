package com.talrenix.survey.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;

import java.util.ArrayList;
import java.util.Locale;

/** A searchable list of names: filter() shows those containing the text; a click goes to itemClickListener. */
public class CountrySearchAdapter extends RecyclerView.Adapter<CountrySearchAdapter.Holder> {
    public final ArrayList<CountryItem> items = new ArrayList<>();
    /** The items shown: those filter() kept, or as a caller fills them. */
    public final ArrayList<CountryItem> filteredItems = new ArrayList<>();
    /** The row kind a caller asks for; every row is a plain text row here. */
    public int itemLayoutType;
    public ItemClickListener itemClickListener;

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }

    public void filter(String text) {
        filteredItems.clear();
        String query = text.toLowerCase(Locale.ROOT);
        for (CountryItem item : items) {
            if (item.name.toLowerCase(Locale.ROOT).contains(query)) filteredItems.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectable_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CountryItem item = filteredItems.get(position);
        holder.text.setText(item.name);
        holder.itemView.setSelected(item.selected);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition(), item);
        });
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }
}
