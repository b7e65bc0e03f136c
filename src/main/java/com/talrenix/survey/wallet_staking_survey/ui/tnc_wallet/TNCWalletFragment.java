/*
 * Shows the signed-in user's coin balance and two transaction tabs, and reloads the balance on
 * demand. The host activity is cached in onAttach, then onCreateView wires the buttons, starts the
 * first loadBalance and registers refreshReceiver. The refresh button and the refresh broadcast
 * both end in loadBalance, which asks UserEmailStore for wallet data and writes the formatted
 * amount into balanceView. onDestroyView unregisters the receiver that onCreateView registered.
 */
package com.talrenix.survey.wallet_staking_survey.ui.tnc_wallet;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import app.wallet.data.store.UserEmailStore;
import internal.survey.app.ui.wallet.tnc.WalletPagerAdapter;
import app.survey.core.util.DeviceInfo;
import survey.util.SurveyUtils;
import app.survey.core.util.LoadingDialogHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TNCWalletFragment extends Fragment {

    /**
     * Client for the wallet lookup; each fragment instance gets its own.
     */
    public final UserEmailStore walletApi = new UserEmailStore();
    /**
     * Set in onAttach before any view exists, so loadBalance can use it for the loading dialog and
     * the isFinishing check.
     */
    public MainAppActivity activity;
    /**
     * Read once per view creation from stored preferences and passed as-is to the wallet lookup,
     * even when empty or null.
     */
    public String userEmail;

    public TextView balanceView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tnc_wallet_text, container, false);

        // Read before loadBalance runs below, because the lookup needs the email.
        userEmail = UserEmailStore.getString(getContext(), "USER_EMAIL");

        // Any failure here, such as a missing activity or service, is ignored so the screen still
        // builds.
        try {
            NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e) {
        }

        balanceView = root.findViewById(R.id.tvBalance);

        ImageView ivBanner = root.findViewById(R.id.ivBanner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.openUrl(getActivity(),"https://exchange.example/");
            }
        });
        // Glide loads the banner image asynchronously from a remote URL.
        Glide.with(getContext()).load("https://media.example/banner/exchange_banner.jpg").into(ivBanner);

        View ibRefresh = root.findViewById(R.id.ibRefresh);
        ibRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshWallet(TNCWalletFragment.this);
            }
        });

        View btnReceive = root.findViewById(R.id.btnReceive);
        btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ReceiveTNCActivity.class);
                startActivity(intent);
            }
        });

        View btnSend = root.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SendTNCActivity.class);
                startActivity(intent);
            }
        });

        // The first load runs before the receiver is registered, so the balance is fetched each
        // time the view is created.
        loadBalance();

        // Registered on every onCreateView and paired with the unregister in onDestroyView, so a
        // recreated view does not leave an extra receiver behind.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("sigmachain.tnc.rr.tncwallet.refresh"));

        ViewPager2 viewPager = root.findViewById(R.id.viewPager);
        viewPager.setAdapter(new WalletPagerAdapter(this));

        TabLayout tabLayout = root.findViewById(R.id.tabLayout);
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Exactly two labels exist: position 0 is completed, and any other position is
                // pending.
                tab.setText(position == 0? getString(R.string.completed) : getString(R.string.pending));
            }
        }).attach();

        return root;
    }

    /**
     * Lets other screens force a balance reload by broadcasting the refresh action registered in
     * onCreateView.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshWallet(TNCWalletFragment.this);
        }
    };

    public static void refreshWallet(TNCWalletFragment fragment) {
        fragment.loadBalance();
    }

    /**
     * Shows "-" until the callback supplies a value; on failure, on an empty result array or on a
     * parse error the dash stays.
     */
    public final void loadBalance() {
        balanceView.setText("-");

        // Needs activity from onAttach, so this must not be called before the fragment is
        // attached.
        LoadingDialogHelper.getInstance().show(activity);
        walletApi.fetchWalletAddress(userEmail, new UserEmailStore.Callback() {
            @Override
            public void onResult(boolean isSuccess, JSONObject json) {
                // The dialog is only hidden while the activity is still alive, which avoids
                // touching a closing window.
                if(!activity.isFinishing()) {
                    LoadingDialogHelper.getInstance().hide();
                }

                if(isSuccess) {
                    try {
                        JSONArray result = json.getJSONArray("result");
                        if(result.length() > 0) {
                            JSONObject item = result.getJSONObject(0);
                            String balanceStr = item.getString("balance");

                            // Only the first space-separated token is used, so a balance like
                            // "12.5 TNC" parses as 12.5; a non-numeric token throws and is caught
                            // below.
                            BigDecimal d = new BigDecimal(balanceStr.split(" ")[0]);
                            // Digits past the sixth decimal are cut off (rounding down).
                            d = d.setScale(6, RoundingMode.DOWN);
                            // After truncation, trailing zeros are dropped, so 2.500000 becomes
                            // 2.5 and shows no padding zeros.
                            d = d.stripTrailingZeros();
                            // Fixed English symbols keep the dot decimal and comma grouping
                            // regardless of device locale.
                            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
                            otherSymbols.setDecimalSeparator('.');
                            otherSymbols.setGroupingSeparator(',');
                            DecimalFormat decimalFormat = new DecimalFormat("#,###,###.##", otherSymbols);
                            // Lifts the pattern's two-digit fraction limit so all up to six kept
                            // decimals print; 1234.123456 formats as 1,234.123456.
                            decimalFormat.setMaximumFractionDigits(340);
                            String amountStr = decimalFormat.format(d);
                            // Amounts below one get a leading zero
                            if(amountStr.contains(".")) {
                                // The pattern has no required integer digit, so 0.123456 formats
                                // as ".123456" and becomes "0.123456" here.
                                if(SurveyUtils.parseLocalizedDouble(amountStr) < 1) {
                                    amountStr = "0" + amountStr;
                                }
                            }

                            balanceView.setText(amountStr);
                            balanceView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not MainAppActivity, so this fragment can only
        // live in that activity.
        activity = (MainAppActivity) context;
    }

    @Override
    public void onDestroyView() {
        try {
            // Exceptions are swallowed in case the receiver is not registered.
            activity.unregisterReceiver(refreshReceiver);
        } catch (Exception e) {}
        super.onDestroyView();
    }
}
