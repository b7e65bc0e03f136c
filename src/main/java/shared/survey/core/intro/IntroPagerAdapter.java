/*
 * Binds a list of intro pages into item_intro_page rows. Each page holds the resource ids of an
 * image, a title and a text. A null list shows nothing.
 */
package shared.survey.core.intro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;

import java.util.List;

/** The intro pages, one full-width item each. */
public class IntroPagerAdapter extends RecyclerView.Adapter<IntroPagerAdapter.Holder> {
    private final List<IntroPage> pages;

    public IntroPagerAdapter(List<IntroPage> pages) {
        this.pages = pages;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intro_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        IntroPage page = pages.get(position);
        // The page fields are resource ids, which setImageResource and setText(int) resolve into
        // the picture and the strings.
        holder.image.setImageResource(page.image);
        holder.title.setText(page.title);
        holder.description.setText(page.description);
    }

    @Override
    public int getItemCount() {
        // The count treats a null list as empty, so onBindViewHolder is never asked for a position
        // in that case.
        return pages == null ? 0 : pages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, description;

        Holder(View view) {
            super(view);
            // The views are looked up once per holder and reused on every bind, so these ids must
            // exist in item_intro_page.
            image = view.findViewById(R.id.intro_image);
            title = view.findViewById(R.id.intro_title);
            description = view.findViewById(R.id.intro_description);
        }
    }
}
