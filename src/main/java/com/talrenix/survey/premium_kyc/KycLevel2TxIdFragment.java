/*
 * Shows the final KYC screen with the transaction hash from the shared view model, bound through
 * data binding. The copy button puts the current hash on the clipboard. The wallet button reopens
 * the main activity with a request to show the wallet and closes this activity.
 */
package com.talrenix.survey.premium_kyc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import com.talrenix.survey.databinding.KycLevel2CompleteBinding;
import app.survey.core.kyc.KycViewModel;

public class KycLevel2TxIdFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        KycLevel2CompleteBinding binding = DataBindingUtil.inflate(inflater, R.layout.kyc_level2_complete, container, false);
        View root = binding.getRoot();
        KycViewModel viewModel = null;

        if (getActivity() != null) {
            viewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
        }
        // Step 6 is outside the 0 to 4 cases of the activity's progress switch, so it takes the
        // default branch and hides the progress bar.
        viewModel.step.postValue(6);

        // With a lifecycle owner set, the binding observes the view model's LiveData fields, such
        // as transactionHash, and refreshes the views when they change.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        // A separate final variable is needed because the anonymous listener can only capture
        // effectively final locals, and viewModel is assigned twice above.
        KycViewModel finalViewModel = viewModel;
        binding.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The hash is read when the button is clicked, so the copied text is whatever
                // transactionHash holds at that moment.
                ClipData clip = ClipData.newPlainText("transactionHash", finalViewModel.transactionHash.getValue());

                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    // The toast appears only when the clipboard service was returned and the clip
                    // was set.
                    Toast.makeText(requireActivity(), "Copied", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.walletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getActivity(), MainAppActivity.class);
                // CLEAR_TOP finishes a MainAppActivity already below this screen, with all above it,
                // so only the new one is left, and its onCreate reads GO_TO_WALLET.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myIntent.putExtra("GO_TO_WALLET", true);
                startActivity(myIntent);
                // Finishing this activity after the start leaves the main activity in front.
                getActivity().finish();
            }
        });
        return root;
    }
}
