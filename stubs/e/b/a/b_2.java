/* Stand-in for Glide's obfuscated entry points (e.b.a.b_2 = Glide): b = get, j = its request-manager
 * retriever (c = get(activity)), d = with(context); l = load, t = into. They call the real Glide. */
package e.b.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class b_2 {
    public final Retriever j = new Retriever();

    public static b_2 b(Context context) {
        return new b_2();
    }

    public static Manager d(Context context) {
        return new Manager(Glide.with(context));
    }

    public static class Retriever {
        public Manager c(Activity activity) {
            return new Manager(Glide.with(activity));
        }
    }

    public static class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        public Builder l(String url) {
            return new Builder(manager.load(url));
        }
    }

    public static class Builder {
        private final RequestBuilder<Drawable> builder;

        Builder(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public void t(ImageView view) {
            builder.into(view);
        }
    }
}
