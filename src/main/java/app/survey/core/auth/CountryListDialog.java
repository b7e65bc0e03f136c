/*
 * Plain dialog holding a ListView of the items' names. A tap marks that item selected and passes
 * it to the listener, and the dialog stays open.
 */
package app.survey.core.auth;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talrenix.survey.ui.adapter.CountryItem;

import java.util.ArrayList;

/** A list of names to choose one from. */
public class CountryListDialog extends Dialog {
    public interface Listener {
        void onCountrySelected(CountryItem item);
    }

    public CountryListDialog(Context context, ArrayList<CountryItem> items, Listener listener) {
        super(context);
        ArrayList<String> names = new ArrayList<>();
        // Names are copied in order, so a list position is also the index into items.
        for (CountryItem item : items) names.add(item.name);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The selected flag is set on the item object itself, and earlier selections are not
            // cleared.
            items.get(position).selected = true;
            listener.onCountrySelected(items.get(position));
        });
        setContentView(list);
    }
}
