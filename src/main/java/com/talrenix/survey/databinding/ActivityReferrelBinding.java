/*
 * Looks up the referral screen's toolbar, link, description and detail texts, its copy, share and
 * retry buttons, and the root layout. Nothing is wired here, so the caller fills the texts and
 * sets every listener.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class ActivityReferrelBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView linkText;
    public final TextView descriptionText;
    public final TextView detailText;
    public final Button copyButton;
    public final Button shareButton;
    public final Button retryButton;
    public final View rootLayout;

    private ActivityReferrelBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        // These ids are camelCase, unlike the snake_case ids of several other bindings. A renamed
        // layout id must be renamed here as well.
        linkText = root.findViewById(R.id.linkText);
        descriptionText = root.findViewById(R.id.descriptionText);
        detailText = root.findViewById(R.id.detailText);
        copyButton = root.findViewById(R.id.copyButton);
        shareButton = root.findViewById(R.id.shareButton);
        retryButton = root.findViewById(R.id.retryButton);
        rootLayout = root.findViewById(R.id.rootLayout);
    }

    public static ActivityReferrelBinding bind(View root) {
        return new ActivityReferrelBinding(root);
    }
}
