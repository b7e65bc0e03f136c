/*
 * Finds the message text, the banner image and six social-network image buttons of an announcement
 * layout by id when bind() wraps the inflated root. The binding only holds these references;
 * setting text, loading images and handling clicks are left to the caller.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class LayoutAnnouncementBinding extends ViewDataBinding {
    public final TextView tvMessage;
    public final ImageView ivBanner;
    /**
     * One button for each network; any button whose id is missing from the layout stays null.
     */
    public final ImageButton ibFacebook, ibInsta, ibLinkedIn, ibTelegram, ibTwitter, ibYoutube;

    private LayoutAnnouncementBinding(View root) {
        super(root);
        tvMessage = root.findViewById(R.id.tvMessage);
        ivBanner = root.findViewById(R.id.ivBanner);
        ibFacebook = root.findViewById(R.id.ibFacebook);
        ibInsta = root.findViewById(R.id.ibInsta);
        ibLinkedIn = root.findViewById(R.id.ibLinkedIn);
        ibTelegram = root.findViewById(R.id.ibTelegram);
        ibTwitter = root.findViewById(R.id.ibTwitter);
        ibYoutube = root.findViewById(R.id.ibYoutube);
    }

    public static LayoutAnnouncementBinding bind(View root) {
        return new LayoutAnnouncementBinding(root);
    }
}
