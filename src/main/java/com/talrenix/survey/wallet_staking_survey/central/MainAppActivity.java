/*
 * Runs the app's home screen. It forces one of five supported languages, wires the drawer header
 * and menu, and starts the navigation graph on either the wallet or the slideshow destination. It
 * then fires a wallet-address lookup, a level-data request and a user-status request.
 * onKycResponse turns a level response into shared UpdateState values, the header email and level
 * counter, an optional wallet sync and an optional level-up popup. A "kycBadge" broadcast toggles
 * the drawer's verification badge, and each onResume reloads notifications whose count fills the
 * notification badge.
 */
package com.talrenix.survey.wallet_staking_survey.central;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCMainResponse;
import com.talrenix.survey.kyc.model.Kyc;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.model.UserWalletSync;
import com.talrenix.survey.wallet_staking_survey.model.notificaiton.NotificationResponse;
import com.talrenix.survey.wallet_staking_survey.ui.setup_wallet.WalletSetupStartActivity;

import app.main.core.dialogs.SupportDialog;
import app.main.core.home.callbacks.KycCallback;
import app.survey.core.ui.central.UpdateState;
import app.main.core.home.callbacks.UserStatusCallback;
import app.main.core.home.callbacks.WalletSyncCallback;
import app.main.core.home.screens.notifications.NotificationSender;
import app.main.core.home.screens.notifications.model.NotificationPayload;
import app.network.ApiClient;
import app.network.ApiService;
import prefs.AppPreferences;
import survey.util.SurveyUtils;
import app.survey.core.util.LoadingDialogHelper;
import app.wallet.data.store.UserEmailStore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * MainAppActivity – home screen hosting the navigation drawer and the main navigation graph.
 */
public class MainAppActivity extends AppCompatActivity
    implements NotificationSender.Listener, View.OnClickListener {

    /**
     * Built in onCreate with six top-level destinations, so the toolbar shows the drawer icon
     * rather than an Up arrow on each of them; onSupportNavigateUp reuses it.
     */
    public AppBarConfiguration appBarConfiguration;
    public NavController       navController;
    public NavigationView      navigationView;
    public DrawerLayout        drawerLayout;
    public Toolbar             toolbar;

    public ViewGroup openWalletView;
    public ImageView kycLevelIcon;
    /**
     * Looked up lazily by updateKycBadge the first time it runs, then kept for later calls.
     */
    public ImageView kycBadgeView;
    public TextView  emailView;
    public TextView  balanceView;
    public TextView  levelCounterView;

    /**
     * Holds whichever dialog was shown last, either the level popup or the message dialog; each
     * new show replaces the reference.
     */
    public AlertDialog        dialog;
    /**
     * Recreated on every onResume; onNotifications counts a response with whatever instance is
     * current.
     */
    public NotificationSender presenter;

    /**
     * Server level text such as "Level 2". It stays null until a response with a parsable number
     * arrives, and an unparsable one resets it to null, which the referral item checks before
     * parsing.
     */
    public String userLevel;
    /**
     * Lowest level that may open the referral screen, taken from the level response; 0 until then.
     */
    public int    inviterLevel;
    /**
     * Static, so the value read in the latest onCreate is what onKycResponse sends in a wallet
     * sync.
     */
    public  static String userId = "";
    public  static boolean goToWallet = false;

    // ─── KYC badge receiver ──────────────────────────────────────────────────

    public BroadcastReceiver kycBadgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The extras bundle must be present; a missing "isShow" key defaults to false and
            // hides the badge.
            boolean show = intent.getExtras().getBoolean("isShow", false);
            updateKycBadge(MainAppActivity.this, show);
        }
    };

    public static void updateKycBadge(MainAppActivity activity, boolean show) {
        // The badge lives inside the action view of the passport verification menu item, so it can
        // only be found once the navigation view exists.
        if (activity.kycBadgeView == null) {
            activity.kycBadgeView = activity.navigationView.getMenu()
                .findItem(R.id.nav_passport_verification)
                .getActionView()
                .findViewById(R.id.ivKYCVerificationBadge);
        }
        activity.kycBadgeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ─── KYC response ────────────────────────────────────────────────────────

    public void onKycResponse(Response<KYCMainResponse> response) {
        // Success codes other than 200, such as 204, are ignored as well, so the header keeps its
        // defaults.
        if (!response.isSuccessful() || response.code() != 200) return;

        Kyc kyc = response.body().getKyc();

        // A blocked account stops here. The static blocked flag is set, and the Exit button ends
        // the process through showMessageDialog, so no header or referral state below gets
        // updated.
        if (kyc.isBlocked()) {
            UpdateState.blocked = true;
            showMessageDialog(kyc.getBlockMessage(), getString(R.string.exit));
            return;
        }

        // When the server reports no wallet, the locally stored address and email are sent with
        // the static userId and the current language. The loading dialog shown here is left for
        // WalletSyncCallback, which receives this activity.
        if (!kyc.getWalletStatus()) {
            LoadingDialogHelper.getInstance().show(MainAppActivity.this);
            UserWalletSync wallet = new UserWalletSync();
            String walletAddr = UserEmailStore.getString(MainAppActivity.this, "WALLET_ADDRESS");
            String email = UserEmailStore.getString(MainAppActivity.this, "USER_EMAIL");
            wallet.setUserid(userId);
            wallet.setAddress(walletAddr);
            wallet.setEmail(email);
            wallet.setLanguage(Locale.getDefault().getLanguage());
            ApiClient.getRetrofit().create(ApiService.class)
                .syncWallet(CryptoUtil.encryptPayload(wallet))
                .enqueue(new WalletSyncCallback(MainAppActivity.this));
        }

        // Stored in static UpdateState fields, so these values outlive this activity instance.
        UpdateState.notificationStatus = kyc.isNotificationStatus();
        UpdateState.referralLink = kyc.getReferralLink();
        UpdateState.referralEnabled = kyc.isReferral();
        UpdateState.referralMessage = kyc.getReferralMessage();
        UpdateState.referralTitle = kyc.getReferralTitle();

        emailView.setText(kyc.getEmail());
        userLevel    = kyc.getUserLevel();
        inviterLevel = kyc.getInviterLevel();
        // The level string is read as a word followed by a number, e.g. "Level 2" gives 2, and the
        // header counter shows "2". A level that is missing or has no such number counts as none
        // (null, as before the first response) and leaves the counter and the popup alone.
        if (userLevel == null || !userLevel.matches("[^ ]* \\d+( .*)?")) {
            userLevel = null;
            return;
        }
        // The pattern above leaves only digits in the second token, e.g. "Level 2 basic" splits
        // into "Level", "2", "basic" and gives 2.
        int currentLevel = Integer.parseInt(userLevel.split(" ")[1]);
        levelCounterView.setText(userLevel.split(" ")[1]);

        // Remind about the next KYC level at most once a day while below level 3
        if (userLevel != null && currentLevel < 3) {
            long now = new Date().getTime();
            AppPreferences.getInstance();
            long last = AppPreferences.preferences.getLong("POPUP_TIME_KEY", 0L);
            // A stored 0 means "don't ask" was never chosen, so the popup shows on every KYC
            // response until then.
            if (last == 0L || now - last >= DateUtils.DAY_IN_MILLIS) {
                // Example: with level 1 and the last "don't ask" choice 30 hours ago, 30 h is at
                // least 24 h, so the popup asks for level 2.
                showKycLevelTwoPopup(currentLevel);
            }
        }
    }

    // ─── Lifecycle ───────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle params = new Bundle();
        params.putString("DeviceId", SurveyUtils.getDrmDeviceId());
        // Logs a DASHBOARD analytics event carrying the device id on each creation.
        FirebaseAnalytics.getInstance(this).logEvent("DASHBOARD", params);

        // Stays false when there is no intent or no GO_TO_WALLET extra.
        boolean walletRequested = false;
        if (getIntent() != null) {
            walletRequested = getIntent().getBooleanExtra("GO_TO_WALLET", false);
        }

        // Any other device language falls back to English, e.g. a German device gets "en". The
        // default locale is replaced too, so the getLanguage calls later in the level request and
        // wallet sync send the chosen code.
        String lang = Locale.getDefault().getLanguage();
        if (!lang.equals("en") && !lang.equals("ko") && !lang.equals("ru")
            && !lang.equals("es") && !lang.equals("pt")) {
            lang = "en";
        }
        Locale locale = new Locale(lang);
        Configuration config = new Configuration(getResources().getConfiguration());
        Locale.setDefault(locale);
        config.setLocale(locale);
        // Applied before setContentView, so the layout inflates with strings of the chosen locale.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_main_app);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Header views come from the first header of the navigation view, and every click on them
        // is routed to onClick.
        View header = navigationView.getHeaderView(0);
        emailView         = header.findViewById(R.id.emailHeader);
        balanceView       = header.findViewById(R.id.tvMyTNCBalance);
        openWalletView    = header.findViewById(R.id.llOpenWallet);
        LinearLayout kycLevelView = header.findViewById(R.id.llKycLevel);
        TextView accStatus = header.findViewById(R.id.account_status);
        levelCounterView  = header.findViewById(R.id.tvLevelCounter);
        kycLevelIcon      = header.findViewById(R.id.ivKycLevel);

        balanceView.setOnClickListener(this);
        openWalletView.setOnClickListener(this);
        kycLevelView.setOnClickListener(this);
        kycLevelIcon.setOnClickListener(this);
        header.findViewById(R.id.ivOpenWallet).setOnClickListener(this);

        // Read before any request below, because the level, status and wallet sync payloads all
        // carry it.
        userId = AppPreferences.getInstance().getString("loginuser");

        LoadingDialogHelper.getInstance().show(this);

        // Media menu item
        navigationView.getMenu().findItem(R.id.media).setOnMenuItemClickListener(
            new MenuItem.OnMenuItemClickListener() {
                @Override public boolean onMenuItemClick(MenuItem item) {
                    // Opens an external page through ACTION_VIEW; the drawer stays as it is.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("http://media.pollhub.example"));
                    startActivity(i);
                    return true;
                }
            });

        // Referral menu item
        navigationView.getMenu().findItem(R.id.referel).setOnMenuItemClickListener(
            new MenuItem.OnMenuItemClickListener() {
                @Override public boolean onMenuItemClick(MenuItem item) {
                    // Opens the referral screen only when the parsed level reaches inviterLevel.
                    // For example, "Level 2" with inviterLevel 3 falls through to the snackbar, as
                    // does a null level. The listener returns false, unlike the other items, so it
                    // doesn't consume the click.
                    if (userLevel != null && Integer.parseInt(userLevel.split(" ")[1]) >= inviterLevel) {
                        startActivity(new Intent(MainAppActivity.this, ReferrelActivity.class));
                        return false;
                    }
                    // The message names level 3; show the required inviter level instead
                    Snackbar.make(drawerLayout,
                        getString(R.string.referral_level_message)
                            .replace("3", "" + inviterLevel),
                        3000).show();
                    return false;
                }
            });

        // Create survey menu item
        navigationView.getMenu().findItem(R.id.create_survey).setOnMenuItemClickListener(
            new MenuItem.OnMenuItemClickListener() {
                @Override public boolean onMenuItemClick(MenuItem item) {
                    // Closes the drawer before leaving for the browser, so it is shut when the
                    // user returns.
                    drawerLayout.closeDrawers();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://pollhub.example"));
                    startActivity(i);
                    return true;
                }
            });

        // Support menu item
        navigationView.getMenu().findItem(R.id.support).setOnMenuItemClickListener(
            new MenuItem.OnMenuItemClickListener() {
                @Override public boolean onMenuItemClick(MenuItem item) {
                    drawerLayout.closeDrawers();
                    // Shows the support dialog over the current screen and closes the drawer
                    // first.
                    SupportDialog support = new SupportDialog();
                    support.show(getSupportFragmentManager(), "");
                    return true;
                }
            });

        appBarConfiguration = new AppBarConfiguration.Builder(
            R.id.nav_passport_verification, R.id.nav_wallet,
            R.id.nav_gallery, R.id.nav_slideshow,
            R.id.notificationFragment, R.id.settings)
            .setDrawerLayout(drawerLayout)
            .build();

        // The start destination is set on the graph before setGraph, so the first screen is the
        // wallet or the slideshow. The drawer item is checked to match, and onBackPressed later
        // reads that checked item.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavGraph graph = navController.getGraph();

        int startDest;
        if (walletRequested) {
            startDest = R.id.nav_wallet;
            goToWallet = true;
        } else {
            startDest = R.id.nav_slideshow;
            goToWallet = false;
        }

        graph.setStartDestination(startDest);
        navigationView.setCheckedItem(startDest);
        navController.setGraph(graph);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // Placeholder shown until the wallet lookup below fills in the balance.
        balanceView.setText("00.00");

        // The lookup callback dismisses this loading dialog, unless the activity is finishing by
        // then.
        LoadingDialogHelper.getInstance().show(this);
        String userEmail = UserEmailStore.getString(this, "USER_EMAIL");
        UserEmailStore store = new UserEmailStore();
        store.fetchWalletAddress(userEmail, new UserEmailStore.Callback() {
            @Override
            public void onResult(boolean success, JSONObject result) {
                if (!isFinishing()) {
                    LoadingDialogHelper.getInstance().dismiss();
                }
                if (success) {
                    try {
                        JSONArray resultArray = result.getJSONArray("result");
                        // An empty "result" array means the email has no wallet. Wallet setup is
                        // then started with IS_KYC_COMPLETED set, and this screen finishes.
                        if (resultArray.length() > 0) {
                            String balanceStr = resultArray.getJSONObject(0).getString("balance");
                            String amountStr  = balanceStr.split(" ")[0];
                            // Only the first space-separated token is parsed, e.g. "12.500000 TNC"
                            // gives 12.500000 and then 12.5; digits past the sixth decimal are cut off.
                            BigDecimal bd     = new BigDecimal(amountStr).setScale(6, RoundingMode.DOWN).stripTrailingZeros();
                            DecimalFormatSymbols sym = new DecimalFormatSymbols(Locale.ENGLISH);
                            sym.setDecimalSeparator('.');
                            sym.setGroupingSeparator(',');
                            // The pattern's two fraction digits are widened to 340, so all six
                            // kept decimals print; e.g. 1234.5 becomes "1,234.5".
                            DecimalFormat df = new DecimalFormat("#,###,###.##", sym);
                            df.setMaximumFractionDigits(340);
                            String formatted = df.format(bd);
                            // With this pattern, amounts below 1 print without a leading zero,
                            // e.g. 0.25 formats as ".25". Such amounts get a "0" prefix and no
                            // unit, showing "0.25". Other amounts get the " TNC" suffix, e.g.
                            // "1,234.5 TNC".
                            if (formatted.contains(".") && SurveyUtils.parseLocalizedDouble(formatted) < 1.0) {
                                balanceView.setText("0" + formatted);
                            } else {
                                balanceView.setText(formatted + " TNC");
                            }
                            balanceView.setVisibility(View.VISIBLE);
                        } else {
                            Intent intent = new Intent(MainAppActivity.this, WalletSetupStartActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("IS_KYC_COMPLETED", true);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Level data request with user id, language, a DRM-based device id and ANDROID_ID, sent
        // encrypted; KycCallback receives this activity.
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid",      userId);
        map.put("language",    Locale.getDefault().getLanguage());
        map.put("uniqueID",    SurveyUtils.getDrmDeviceId());
        map.put("deviceID",    Settings.Secure.getString(getContentResolver(),
                                   Settings.Secure.ANDROID_ID));
        api.getLevelData(CryptoUtil.encryptPayload(map)).enqueue(new KycCallback(this));

        registerReceiver(kycBadgeReceiver, new IntentFilter("kycBadge"));

        // Status request that carries only the user id; UserStatusCallback receives this activity.
        HashMap<String, String> statusMap = new HashMap<>();
        statusMap.put("userid", userId);
        ApiClient.getRetrofit().create(ApiService.class).fetchUserStatus(CryptoUtil.encryptPayload(statusMap))
            .enqueue(new UserStatusCallback(this));
    }

    // Lets other classes show the message dialog on this activity
    public static void showMessage(MainAppActivity activity, String message, String buttonText) {
        activity.showMessageDialog(message, buttonText);
    }

    // ─── KYC level popup ─────────────────────────────────────────────────────

    public final void showKycLevelTwoPopup(int currentLevel) {
        // No dialog is built once the activity is finishing.
        if (isFinishing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Title and message both name the next level, e.g. currentLevel 1 gives 2 in each format
        // string.
        String msg = String.format(getString(R.string.kyc_level_two_popup), currentLevel + 1);
        dialog = builder.setMessage(msg)
            .setPositiveButton(getResources().getString(R.string.proceed),
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface d, int w) {
                        navigateToGallery();
                    }
                })
            .setTitle(String.format(getString(R.string.kyc_level_2_title), currentLevel + 1))
            .setCancelable(false)
            .setNeutralButton(getString(R.string.dont_ask_for_24_hours),
                new DialogInterface.OnClickListener() {
                    // Stores the current time, which onKycResponse compares against, so the popup
                    // stays hidden until 24 hours have passed. commit writes the value
                    // synchronously.
                    @Override public void onClick(DialogInterface d, int w) {
                        AppPreferences.getInstance();
                        long now = new Date().getTime();
                        AppPreferences.preferences.edit()
                            .putLong("POPUP_TIME_KEY", now).commit();
                    }
                })
            .setNegativeButton(getResources().getString(R.string.skip),
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface d, int w) {
                        // Skip stores nothing, so the next level response can show the popup
                        // again.
                        d.dismiss();
                    }
                })
            .show();

        // Style buttons
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16.0f);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16.0f);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(16.0f);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setAllCaps(false);
    }

    // ─── Notifications ────────────────────────────────────────────────────────

    public void updateNotificationCount(int count) {
        // The counter view sits in the action view of the notification menu item.
        TextView badge = navigationView.getMenu()
            .findItem(R.id.notificationFragment)
            .getActionView()
            .findViewById(R.id.counter_text_view);
        // Zero hides the badge, and 10 or more shows "9+": a count of 12 shows "9+" and a count of
        // 4 shows "4".
        if (count == 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setText(count >= 10 ? "9+" : String.valueOf(count));
        }
    }

    // ─── Navigation helpers ───────────────────────────────────────────────────

    public void navigateToGallery() {
        // Checks the drawer item itself and closes an open drawer. Both the popup's proceed button
        // and the header level views use this.
        navController.navigate(R.id.nav_gallery);
        navigationView.setCheckedItem(R.id.nav_gallery);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public void navigateToWallet() {
        // Reached from the header balance and wallet views through onClick.
        navController.navigate(R.id.nav_wallet);
        navigationView.setCheckedItem(R.id.nav_wallet);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    // ─── onClick ──────────────────────────────────────────────────────────────

    @Override
    public void onClick(View view) {
        // Ids not listed here do nothing; only the five header views registered in onCreate send
        // clicks here.
        switch (view.getId()) {
            case R.id.tvMyTNCBalance:
            case R.id.llOpenWallet:
            case R.id.ivOpenWallet:
                navigateToWallet();
                break;
            case R.id.llKycLevel:
            case R.id.ivKycLevel:
                navigateToGallery();
                break;
        }
    }

    // ─── NotificationSender.Listener ─────────────────────────────────────────

    @Override
    public void onPayload(NotificationPayload payload) {}

    @Override
    public void onMessage(String message) {}

    @Override
    public void onNotifications(NotificationResponse response) {
        // The presenter turns the response data into a count, which then drives the drawer badge.
        updateNotificationCount(presenter.countNotifications(response.getData()));
    }

    // ─── Default overrides ───────────────────────────────────────────────────

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(kycBadgeReceiver);
    }

    @Override
    public void onResume() {
        // A new sender is built on each resume, so the notification badge refreshes whenever the
        // screen comes back.
        presenter = new NotificationSender(this, this);
        presenter.loadNotifications();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. On the wallet item as task root, it restarts this
        // activity with a slide animation, and the new intent has no GO_TO_WALLET extra, so it
        // opens on the slideshow. On the slideshow item, the task moves to the background instead
        // of closing.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (navigationView.getCheckedItem().getItemId() == R.id.nav_wallet
            && isTaskRoot()) {
            startActivity(new Intent(this, MainAppActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finishAfterTransition();
        } else if (navigationView.getCheckedItem().getItemId() == R.id.nav_slideshow) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Falls back to the default Up handling when the navigation controller can't go up.
        return NavigationUI.navigateUp(
            Navigation.findNavController(this, R.id.nav_host_fragment),
            appBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the wallet action is handled here, and every item is still passed to the
        // superclass.
        if (item.getItemId() == R.id.action_wallet) {
            navController.navigate(R.id.nav_wallet);
        }
        return super.onOptionsItemSelected(item);
    }

    // ─── Message dialog ──────────────────────────────────────────────────────

    public final void showMessageDialog(final String message, final String buttonText) {
        if (isFinishing()) return;
        // The button text decides the action. If it equals the localised Exit string, ignoring
        // case, the whole process exits. Any other text restarts this activity with its original
        // intent. The dialog can't be cancelled by tapping outside it.
        dialog = new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface d, int w) {
                    if (buttonText.equalsIgnoreCase(getString(R.string.exit))) {
                        System.exit(0);
                    } else {
                        finish();
                        startActivity(getIntent());
                    }
                }
            })
            .setCancelable(false)
            .show();
    }
}
