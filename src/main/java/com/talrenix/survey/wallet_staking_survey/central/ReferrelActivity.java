/*
 * Shows the signed-in user's referral link with copy and share actions, and builds that link
 * through Firebase Remote Config and Dynamic Links when it is not yet cached. onCreate reuses
 * UpdateState.referralLink when it is set. Otherwise fetchReferralLink reads the "dynamiclink"
 * domain from Remote Config, buildDynamicLink asks Dynamic Links for a short link, and
 * onDynamicLinkCreated displays it, caches it in UpdateState and reports it to the server.
 * UpdateState.referralEnabled decides whether the link is offered or an unavailable message with
 * greyed-out buttons is shown. Failures show that message together with a retry button that
 * restarts the fetch with the loading dialog shown.
 */
package com.talrenix.survey.wallet_staking_survey.central;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.talrenix.survey.R;
import com.talrenix.survey.utils.CryptoUtil;

import com.talrenix.survey.databinding.ActivityReferrelBinding;
import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.ui.central.ReferralLinkCallback;
import app.survey.core.ui.central.RemoteConfigFailureListener;
import app.survey.core.ui.central.UpdateState;
import app.survey.core.util.LoadingDialogHelper;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinksImpl;

import java.util.HashMap;
import java.util.Locale;

public class ReferrelActivity extends AppCompatActivity {
    public ActivityReferrelBinding binding;
    /**
     * Last short link returned by Dynamic Links; it stays null until onDynamicLinkCreated runs.
     */
    public Uri referralUri;
    /**
     * Kept as a field so the completion lambda in fetchReferralLink reads values from the same
     * instance it fetched into.
     */
    public FirebaseRemoteConfig remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_referrel);
        binding.setLifecycleOwner(this);

        //overriding default title of action bar
        binding.toolbar.setTitle("");

        // Adding ToolBar to the Main layout
        // to replace action bar
        setSupportActionBar(binding.toolbar);

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A link cached earlier in this process skips the network round trip. Only the fetch path
        // shows the loading dialog, and the Dynamic Links listeners in buildDynamicLink dismiss
        // it.
        if (UpdateState.referralLink == null){
            LoadingDialogHelper.getInstance().show(ReferrelActivity.this);
            fetchReferralLink();
        }else {
            if (UpdateState.referralEnabled){
                binding.linkText.setSingleLine(true);
                binding.copyButton.setEnabled(true);
                binding.shareButton.setEnabled(true);
                binding.linkText.setText(UpdateState.referralLink);
            }else {
                // When referrals are disabled, the cached link is hidden, retry stays hidden, and
                // both buttons are disabled and tinted with c_DEDEDE.
                binding.linkText.setText(R.string.service_temporarily_unavailable);
                binding.retryButton.setVisibility(View.GONE);
                binding.copyButton.setEnabled(false);
                binding.shareButton.setEnabled(false);
                binding.linkText.setSingleLine(false);
                binding.copyButton.setBackgroundTintList(getColorStateList(R.color.c_DEDEDE));
                binding.shareButton.setBackgroundTintList(getColorStateList(R.color.c_DEDEDE));
            }
        }

        // A server-supplied title and message replace the built-in description; detailText is set
        // only on this branch.
        if (UpdateState.referralTitle != null){
            binding.descriptionText.setText(UpdateState.referralTitle);
            binding.detailText.setText(UpdateState.referralMessage);
        }else {
            // On this branch the red highlights use fixed character offsets per language, end
            // exclusive, so the offsets must be updated whenever these translated strings change.
            // setSpan throws if a span ends past the text length.
            String fullText = getString(R.string.referrel_description);
            SpannableString redSpannable= new SpannableString(fullText);
            // For Korean, characters 70 up to 78 and 101 up to 108 are coloured red. Every
            // language other than Korean and Russian uses the last branch's offsets.
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("ko")){
                redSpannable.setSpan(new ForegroundColorSpan(getColor(android.R.color.holo_red_dark)), 70, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                redSpannable.setSpan(new ForegroundColorSpan(getColor(android.R.color.holo_red_dark)), 101, 108, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")){
                redSpannable.setSpan(new ForegroundColorSpan(getColor(android.R.color.holo_red_dark)), 128, 141, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                redSpannable.setSpan(new ForegroundColorSpan(getColor(android.R.color.holo_red_dark)), 210, 223, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                redSpannable.setSpan(new ForegroundColorSpan(getColor(android.R.color.holo_red_dark)), 118, 129, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                redSpannable.setSpan(new ForegroundColorSpan(getColor(android.R.color.holo_red_dark)), 187, 198, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.descriptionText.setText(redSpannable, TextView.BufferType.SPANNABLE);
        }
    }

    public void copyUrl(View view) {
        //add to clip board
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);

        // The clip is the download_real_research string followed directly by the displayed link
        // text, with no separator added here.
        ClipData clip = ClipData.newPlainText("link", getString(R.string.download_real_research)+binding.linkText.getText().toString());

        // The copy and the "Copied" snackbar happen only when the clipboard service exists;
        // otherwise the tap does nothing.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Snackbar snackbar = Snackbar.make(binding.rootLayout, "Copied", Snackbar.LENGTH_LONG);
            View snackbarLayout = snackbar.getView();
            TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
            textView.setMaxLines(5);
            snackbar.show();
        }

    }


    public void onDynamicLinkCreated(ShortDynamicLink shortLink) {
        // Dismissing is skipped once the activity is finishing.
        if (!isFinishing()) {
            LoadingDialogHelper.getInstance().dismiss();
        }
        // Hides the retry button before either outcome is drawn, so it reappears only on the
        // null-link branch.
        binding.retryButton.setVisibility(View.GONE);
        referralUri = shortLink.getShortLink();
        // A successful task that still yields no short link is handled like a failure in the else
        // branch.
        if (referralUri != null) {
            if (UpdateState.referralEnabled){
                binding.copyButton.setEnabled(true);
                binding.shareButton.setEnabled(true);
                binding.linkText.setText(referralUri.toString());
                binding.linkText.setSingleLine(true);
            }else {
                binding.linkText.setText(R.string.service_temporarily_unavailable);
                binding.retryButton.setVisibility(View.GONE);
                binding.copyButton.setEnabled(false);
                binding.shareButton.setEnabled(false);
                binding.linkText.setSingleLine(false);
            }
            // The link is cached even when referrals are disabled. Later visits then take
            // onCreate's cached branch, which applies the same enabled check.
            UpdateState.referralLink = referralUri.toString();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("userid", MainAppActivity.userId);
            params.put("referralLink", UpdateState.referralLink);
            ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
            // The payload goes through CryptoUtil.encryptPayload, and the reply is handled by
            // ReferralLinkCallback, which receives this activity.
            apiService.updateReferralLink(CryptoUtil.encryptPayload(params)).enqueue(new ReferralLinkCallback(this));
        }else {
            // Error creating short link
            binding.linkText.setText(R.string.service_temporarily_unavailable);
            binding.linkText.setSingleLine(false);
            binding.retryButton.setVisibility(View.VISIBLE);
            binding.copyButton.setEnabled(false);
            binding.shareButton.setEnabled(false);
            binding.copyButton.setBackgroundTintList(getColorStateList(R.color.c_DEDEDE));
            binding.shareButton.setBackgroundTintList(getColorStateList(R.color.c_DEDEDE));
            // Retry shows the loading dialog again and restarts from the Remote Config fetch, not
            // just the short-link request.
            binding.retryButton.setOnClickListener(view -> {
                LoadingDialogHelper.getInstance().show(ReferrelActivity.this);
                fetchReferralLink();
            });
        }
    }

    public final void fetchReferralLink() {
        // Fetch the remote config, then build the link on its "dynamiclink" domain
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
        // Remote Config serves cached values for up to 1000 seconds before it fetches from the
        // server again.
        settings.setMinimumFetchIntervalInSeconds(1000);
        FirebaseRemoteConfigSettings configSettings = settings.build();
        this.remoteConfig.setConfigSettingsAsync(configSettings);
        this.remoteConfig.setDefaultsAsync(R.xml.config);
        Task fetchTask = this.remoteConfig.fetchAndActivate();
        // Runs after both success and failure of the fetch, so a link is still built from whatever
        // "dynamiclink" value is active or defaulted from R.xml.config. Because the listener is
        // tied to this activity, it is removed when the activity stops.
        fetchTask.addOnCompleteListener(this,
                taskResult -> buildDynamicLink(this.remoteConfig.getString("dynamiclink")));
        // A failed fetch is also passed to RemoteConfigFailureListener on the main thread, in
        // addition to the completion listener above.
        fetchTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new RemoteConfigFailureListener(this));

    }

    public final void buildDynamicLink(String dynamicLinkDomain) {

        String link = dynamicLinkDomain+"/?invitedby=" + FirebaseAuth.getInstance().getCurrentUser().getUid();

        // createShortDynamicLink takes a raw parameter Bundle here instead of a builder, so the
        // keys below must match the names that method reads.
        FirebaseDynamicLinksImpl firebaseDynamicLinks = (FirebaseDynamicLinksImpl) FirebaseDynamicLinks.getInstance();

        // Request parameters of the short dynamic link
        Bundle builderParameters = new Bundle();
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        builderParameters.putString("apiKey", firebaseApp.getOptions().getApiKey());
        Bundle linkParameters = new Bundle();
        builderParameters.putBundle("parameters", linkParameters);
        linkParameters.putParcelable("link", Uri.parse(link));
        if (dynamicLinkDomain.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")
                || dynamicLinkDomain.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
            builderParameters.putString("domain", dynamicLinkDomain.replace("https://", ""));
        }
        // domainUriPrefix is always set, whether or not the legacy "domain" key was added.
        builderParameters.putString("domainUriPrefix", dynamicLinkDomain);
        // Open links with this app on Android
        Bundle androidParameters = new Bundle();
        androidParameters.putString("apn", "com.example.pollapp");
        androidParameters.putInt("amv", 14);
        // putAll flattens the Android keys (package "apn", minimum version 14 as "amv") into
        // linkParameters, so they sit beside "link" rather than in a nested bundle. The iOS keys
        // below are merged the same way.
        linkParameters.putAll(androidParameters);
        // Open links with this app on iOS
        Bundle iosParameters = new Bundle();
        iosParameters.putString("ibi", "com.example.pollapp");
        iosParameters.putString("imv", "1.0");
        iosParameters.putString("isi", "APP_STORE_ID");
        linkParameters.putAll(iosParameters);
        // The key comes from the FirebaseApp options, so this throws only when those options carry
        // no API key.
        if (builderParameters.getString("apiKey") == null) {
            throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
        }
        // No "dynamicLink" entry is put into this bundle above, so the check below throws only
        // when domainUriPrefix is empty, for example when "dynamiclink" resolves to an empty
        // string.
        Uri dynamicLink = builderParameters.getParcelable("dynamicLink");
        if (TextUtils.isEmpty(builderParameters.getString("domainUriPrefix")) && dynamicLink == null) {
            throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
        }
        Task shortLinkTask = firebaseDynamicLinks.createShortDynamicLink(builderParameters);
        // Success listeners run on the main thread because onDynamicLinkCreated updates views.
        shortLinkTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, (OnSuccessListener<ShortDynamicLink>) this::onDynamicLinkCreated);
        // Shows the same unavailable state and retry button as the null-link branch of
        // onDynamicLinkCreated.
        OnFailureListener failureListener = exception -> {
            if (!isFinishing()) {
                LoadingDialogHelper.getInstance().dismiss();
            }
            binding.copyButton.setEnabled(false);
            binding.shareButton.setEnabled(false);
            binding.copyButton.setBackgroundTintList(getColorStateList(R.color.c_DEDEDE));
            binding.shareButton.setBackgroundTintList(getColorStateList(R.color.c_DEDEDE));
            binding.linkText.setText(R.string.service_temporarily_unavailable);
            binding.linkText.setSingleLine(false);
            binding.retryButton.setVisibility(View.VISIBLE);
            binding.retryButton.setOnClickListener(view -> {
                LoadingDialogHelper.getInstance().show(ReferrelActivity.this);
                fetchReferralLink();
            });
        };
        shortLinkTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        shortLinkTask.addOnCanceledListener(TaskExecutors.MAIN_THREAD, new OnCanceledListener() {
            @Override
            public void onCanceled() {
                if (!isFinishing()) {
                    LoadingDialogHelper.getInstance().dismiss();
                }
            }
        });
        // A completion listener fires for success, failure and cancel alike, so the loading dialog
        // is dismissed whatever the outcome.
        shortLinkTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                if (!isFinishing()) {
                    LoadingDialogHelper.getInstance().dismiss();
                }
            }
        });
    }

    /**
     * Lets other classes that hold only an activity reference restart the fetch; unlike retry, it
     * does not show the loading dialog itself.
     */
    public static void reloadReferralLink(ReferrelActivity activity) {
        activity.fetchReferralLink();
    }

    /**
     * Shares the cached UpdateState.referralLink rather than the displayed text, unlike copyUrl.
     * The send intent is started directly, without a chooser.
     */
    public void shareUrl(View view) {
        String message = getString(R.string.download_real_research)+UpdateState.referralLink;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Poll App");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(sendIntent);
    }
}
