/*
 * Shows the basic KYC profile screen. onAttach stores the host as MainAppActivity, and
 * onCreateView inflates the layout and wires the Next and Save buttons to listener objects that
 * receive this fragment. onResume asks the server for level data each time the screen comes back
 * into view, and hands the response to BasicKycInfoCallback together with this fragment. The
 * public fields are the state those helper classes share with it.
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

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.Kyc;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import shared.app.core.ui.main.kycprofile.BasicKycInfoCallback;
import shared.app.core.ui.main.kycprofile.BasicKycNextClickListener;
import shared.app.core.ui.main.kycprofile.BasicKycSaveClickListener;
import shared.app.core.ui.main.kycprofile.KycProfileViewModel;
import prefs.AppPreferences;
import com.talrenix.survey.databinding.BasicKycInfoFragmentBinding;
import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.util.LoadingDialogHelper;

import java.util.HashMap;

public class BasicKycInfoFragment extends Fragment {
    public BasicKycInfoFragmentBinding binding;
    public View rootView;
    public MainAppActivity activity;
    public Kyc kyc;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        KycProfileViewModel kycProfileViewModel =
                ViewModelProviders.of(this).get(KycProfileViewModel.class);
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_basic_kyc_profile, container, false
        );

        rootView = binding.getRoot();

        binding.btnNext.setOnClickListener(new BasicKycNextClickListener(this));
        binding.btnSave.setOnClickListener(new BasicKycSaveClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen repeats the request. The
        // language comes from the stored "language" preference.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String userId = AppPreferences.getInstance().getString("loginuser");
        String language = AppPreferences.getInstance().getString("language");

        // onAttach runs before onResume in the fragment lifecycle, so activity is already set when
        // the loading dialog is shown.
        LoadingDialogHelper.getInstance().show(activity);

        HashMap map = new HashMap();
        map.put("userid", userId);
        map.put("language", language);

        apiService.getLevelData(CryptoUtil.encryptPayload(map)).enqueue(new BasicKycInfoCallback(this));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a MainAppActivity.
        activity = (MainAppActivity) context;

    }

}
