/*
 * Shows the saved answers of one completed KYC level. onCreateView reads the level from the
 * "currentLevel" argument and shows its name. It gives the action button a listener that holds
 * this fragment. It then requests the stored answers for the user, device language and level id.
 * ViewKycLoadCallback receives this fragment and can reach binding, level and kyc through its
 * public fields.
 */
package com.talrenix.survey.wallet_staking_survey.ui.kyc_profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCAdvanceLevel.KYCAdvanceLevelItem;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.KYCAdvanceLevelRequest;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.Kyc;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import shared.app.core.ui.main.kycprofile.ViewKycAdvanceArgs;
import shared.app.core.ui.main.kycprofile.ViewKycClickListener;
import shared.app.core.ui.main.kycprofile.ViewKycLoadCallback;
import prefs.AppPreferences;
import com.talrenix.survey.databinding.ViewKycAdvanceFragmentBinding;
import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.util.LoadingDialogHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

public class ViewKYCAdvanceFragment extends Fragment {
    public ViewKycAdvanceFragmentBinding binding;
    public MainAppActivity activity;
    public KYCAdvanceLevelItem level;
    public Kyc kyc;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MainAppActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_kyc_advance, container, false);

        // Read the required "currentLevel" navigation argument
        Bundle arguments = getArguments();
        HashMap map = new HashMap();
        // The class loader is set so the stored level object can be rebuilt from the bundle.
        // getArguments() must not return null, or this line throws.
        arguments.setClassLoader(ViewKycAdvanceArgs.class.getClassLoader());
        // A missing argument fails at once with IllegalArgumentException.
        if (!arguments.containsKey("currentLevel")) {
            throw new IllegalArgumentException("Required argument \"currentLevel\" is missing and does not have an android:defaultValue");
        }
        // The check depends only on the class, so it gives the same result on every call. It
        // throws only if KYCAdvanceLevelItem implements neither interface.
        if (!Parcelable.class.isAssignableFrom(KYCAdvanceLevelItem.class)
                && !Serializable.class.isAssignableFrom(KYCAdvanceLevelItem.class)) {
            throw new UnsupportedOperationException(KYCAdvanceLevelItem.class.getName()
                    + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // The value passes through a local map and is cast back. A null stored value gives a null
        // level, and the name lookup below then throws.
        map.put("currentLevel", (KYCAdvanceLevelItem) arguments.get("currentLevel"));
        level = (KYCAdvanceLevelItem) map.get("currentLevel");

        binding.tvLevelName.setText(level.getName());
        binding.btnAction.setOnClickListener(new ViewKycClickListener(this));

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String userId = AppPreferences.getInstance().getString("loginuser");
        String language = Locale.getDefault().getLanguage();

        // The dialog uses the activity stored in onAttach, which runs before onCreateView.
        LoadingDialogHelper.getInstance().show(activity);

        KYCAdvanceLevelRequest kycAdvanceLevelRequest = new KYCAdvanceLevelRequest(userId, language, level.getId());
        // The response goes to ViewKycLoadCallback with this fragment.
        apiService.getKycAdvanceAnswers(CryptoUtil.encryptPayload(kycAdvanceLevelRequest)).enqueue(new ViewKycLoadCallback(this));

        return binding.getRoot();
    }
}
