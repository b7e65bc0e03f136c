package app.shared.core.kyc;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.talrenix.survey.premium_kyc.KycLevel1AssetFragment;
import com.talrenix.survey.premium_kyc.KycLevel1Employement;
import com.talrenix.survey.premium_kyc.KycLevel1HouseHoldFragment;

import app.survey.core.kyc.KycViewModel;

/** A premium KYC answer tapped: its index (the radio's tag) becomes the selection of the fragment's question. */
public class RadioAnswerClickListener implements View.OnClickListener {
    private final Fragment fragment;
    private final RadioButton radioButton;

    public RadioAnswerClickListener(Fragment fragment, RadioButton radioButton) {
        this.fragment = fragment;
        this.radioButton = radioButton;
    }

    @Override
    public void onClick(View view) {
        KycViewModel viewModel = ViewModelProviders.of(fragment.requireActivity()).get(KycViewModel.class);
        MutableLiveData<Integer> selection = fragment instanceof KycLevel1Employement ? viewModel.employmentSelection
                : fragment instanceof KycLevel1HouseHoldFragment ? viewModel.householdSelection
                : fragment instanceof KycLevel1AssetFragment ? viewModel.assetSelection
                : viewModel.selectedRevenueIndex;
        // posted, so a restored answer is checked after the fragment has added all its buttons
        selection.postValue((Integer) radioButton.getTag());
    }
}
