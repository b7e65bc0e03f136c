/*
 * Lists the logged-in user's KYC levels and opens the matching screen for a tapped level. On each
 * onResume, once onAttach has stored the host activity, it sends two requests. One sends the user
 * id and device language to get level data, and its response goes to KycInfoPendingCallback. The
 * other sends the user id alone to get the level list, and its response goes to
 * KycInfoLevelsCallback. Both callbacks receive this fragment. setupLevelList needs levels to be
 * filled first, and it shows them through a KycLevelAdapter that calls back onLevelClick.
 */
package com.talrenix.survey.wallet_staking_survey.ui.kyc_profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCAdvanceLevel.KYCAdvanceLevelItem;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import shared.app.core.ui.main.kycprofile.KycInfoLevelsCallback;
import shared.app.core.ui.main.kycprofile.KycInfoPendingCallback;
import shared.app.core.ui.main.kycprofile.KycProfileViewModel;
import prefs.AppPreferences;
import com.talrenix.survey.databinding.KycProfileFragmentBinding;
import shared.app.core.adapter.kyc.KycLevelAdapter;
import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.util.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class KYCInfoFragment extends Fragment implements KycLevelAdapter.OnLevelClickListener {
    public KycProfileFragmentBinding binding;
    public View rootView;
    public MainAppActivity activity;
    /**
     * Must be filled before setupLevelList runs, because that method reverses it in place.
     */
    public ArrayList<KYCAdvanceLevelItem> levels;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        KycProfileViewModel kycProfileViewModel =
                ViewModelProviders.of(this).get(KycProfileViewModel.class);
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_kycprofile, container, false
        );

        rootView = binding.getRoot();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are skipped while no activity is attached, since the loading dialog is
        // shown against it.
        if (null != activity) {
            ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
            String userId = AppPreferences.getInstance().getString("loginuser");
            String language = Locale.getDefault().getLanguage();

            LoadingDialogHelper.getInstance().show(activity);

            HashMap map = new HashMap();
            map.put("userid", userId);
            map.put("language", language);

            apiService.getLevelData(CryptoUtil.encryptPayload(map)).enqueue(new KycInfoPendingCallback(this));

            // The second request carries only the user id. The two calls are independent, and
            // their callbacks may finish in either order.
            ApiService levelsService = ApiClient.getRetrofit().create(ApiService.class);

            String levelsUserId = AppPreferences.getInstance().getString("loginuser");
            HashMap levelsParams = new HashMap();
            levelsParams.put("userid", levelsUserId);

            levelsService.getKycLevels(CryptoUtil.encryptPayload(levelsParams)).enqueue(new KycInfoLevelsCallback(this));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MainAppActivity) context;

    }

    public final void setupLevelList() {
        // The list is reversed in place, so a second call restores the order: [A, B, C] becomes
        // [C, B, A], then [A, B, C] again.
        Collections.reverse(levels);

        // The list is shown only while an activity is attached; the reversal above happens either
        // way.
        if (activity != null) {
            KycLevelAdapter levelAdapter = new KycLevelAdapter(levels, this);
            binding.rvLevels.setLayoutManager(new LinearLayoutManager(activity));
            binding.rvLevels.setAdapter(levelAdapter);
        }
    }

    /** A completed level opens its saved answers, another one its questions. */
    @Override
    public void onLevelClick(KYCAdvanceLevelItem level) {
        Bundle args = new Bundle();
        // The level is stored as a Serializable under "currentLevel", the key
        // ViewKYCAdvanceFragment reads back.
        args.putSerializable("currentLevel", level);
        NavHostFragment.findNavController(this).navigate(level.isIsCompleted()
                ? R.id.action_kycInfo_to_viewKycAdvance : R.id.action_kycInfo_to_kycAdvanceQA, args);
    }
}
