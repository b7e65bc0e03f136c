/*
 * Shows the outcome of a passport verification that arrives as the "verification" navigation
 * argument. onCreateView reads that argument with the same checks a generated Args class performs,
 * takes its verification data and chooses the icon, title and message by matching the status
 * case-insensitively against "pending", "approved", "rejected_permanently" and "rejected". Only
 * the rejected state shows the supplied reason and a retry button, which navigates with
 * PassportVerificationStatusAction. A status matching none of these leaves the layout as it was
 * inflated.
 */
package com.talrenix.survey.wallet_staking_survey.ui.verification;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.PassportVerification.PassportVerificationData;
import com.talrenix.survey.kyc.model.PassportVerification.PassportVerificationResponse;

import app.survey.main.ui.wallet.verification.PassportVerificationStatusFragmentArgs;
import app.survey.main.ui.wallet.verification.PassportVerificationStatusAction;
import com.talrenix.survey.databinding.FragmentPassportVerificationStatusBinding;

import java.io.Serializable;
import java.util.HashMap;

public class PassportVerificationStatusFragment extends Fragment {

    public FragmentPassportVerificationStatusBinding binding;

    public PassportVerificationStatusFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_passport_verification_status,
                container, false);
        Bundle arguments = getArguments();
        HashMap map = new HashMap<>();
        // The class loader has to be set before the value is read, or the bundle cannot rebuild
        // the app's own PassportVerificationResponse class.
        arguments.setClassLoader(PassportVerificationStatusFragmentArgs.class.getClassLoader());
        // A missing argument fails here with IllegalArgumentException rather than surfacing later
        // as a null response.
        if (!arguments.containsKey("verification")) {
            throw new IllegalArgumentException("Required argument \"verification\" is missing and does not have an android:defaultValue");
        }
        // This tests the declared type, not the value: a Bundle can only carry a Parcelable or
        // Serializable object, which the cast below depends on.
        if (!Parcelable.class.isAssignableFrom(PassportVerificationResponse.class)
                && !Serializable.class.isAssignableFrom(PassportVerificationResponse.class)) {
            throw new UnsupportedOperationException(PassportVerificationResponse.class.getName()
                    + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // The value is stored in a raw map and read back under the same key, so
        // verificationResponse is simply the argument object; a null stored under the key passes
        // the cast unchanged.
        map.put("verification", (PassportVerificationResponse) arguments.get("verification"));
        PassportVerificationResponse verificationResponse =
                (PassportVerificationResponse) map.get("verification");
        PassportVerificationData verification =
                verificationResponse
                        .getPassportVerificationData();
        // Because of equalsIgnoreCase, "PENDING" or "Pending" match too; since the whole string
        // must match, "rejected" and "rejected_permanently" never overlap.
        if (verification.getStatus().equalsIgnoreCase("pending")) {
            binding.ivIcon.setImageResource(R.drawable.ic_passport_verification_underreview);
            binding.tvMessage.setText(getString(R.string.passport_verification_pending_des));
            binding.tvTitle.setText(getString(R.string.passport_verification_pending_title));
        } else if (verification.getStatus().equalsIgnoreCase("approved")) {
            binding.ivIcon.setImageResource(R.drawable.ic_passport_verification_complete);
            binding.tvMessage.setText(getString(R.string.passport_verification_approved_des));
            binding.tvTitle.setText(getString(R.string.passport_verification_approved_title));
        } else if (verification.getStatus().equalsIgnoreCase("rejected_permanently")) {
            binding.ivIcon.setImageResource(R.drawable.ic_passport_verification_rejected_permanent);
            binding.tvMessage.setText(getString(R.string.passport_verification_reject_permanently_des));
            binding.tvTitle.setText(getString(R.string.passport_verification_reject_permanently_title));
         } else if (verification.getStatus().equalsIgnoreCase("rejected")) {
            binding.ivIcon.setImageResource(R.drawable.ic_passport_verification_rejected);
            // Unlike the other states, the message here is the reason carried by the verification
            // data instead of a string resource.
            binding.tvMessage.setText(verification.getReason());
            binding.tvTitle.setText(getString(R.string.passport_verification_reject_title));
            // The retry button is made visible and given a listener only in this branch.
            binding.btnRetry.setVisibility(View.VISIBLE);
            binding.btnRetry.setOnClickListener(this::onRetryClicked);
        }
        return binding.getRoot();
    }

    /**
     * Finds the NavController that owns this fragment's root view and navigates with an action
     * built from false and null.
     */
    public final void onRetryClicked(View view) {
        Navigation.findNavController(binding.getRoot())
                .navigate(new PassportVerificationStatusAction(false, null));
    }

}
