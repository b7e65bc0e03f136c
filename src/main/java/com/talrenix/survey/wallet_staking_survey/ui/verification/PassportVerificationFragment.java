/*
 * Collects a first name, last name, passport number and passport photo, and enables the submit
 * button only when all four are present. onCreateView gives the activity-scoped view model fresh
 * LiveData holders, seeds the text values with empty strings, binds the layout and registers
 * observers. Any change to a text value and every photo result re-run updateSubmitState. Error
 * messages and status changes go to separate observer classes that are given this fragment.
 */
package com.talrenix.survey.wallet_staking_survey.ui.verification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.talrenix.survey.R;
import com.squareup.picasso.Picasso;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import app.survey.main.ui.wallet.verification.ErrorMessageObserver;
import app.survey.main.ui.wallet.verification.StatusChangeObserver;
import app.survey.main.ui.wallet.verification.PassportVerificationViewModel;
import com.talrenix.survey.databinding.FragmentPassportVerificationBinding;

import java.io.File;

public class PassportVerificationFragment extends Fragment implements
        View.OnClickListener, Observer<String> {

    public FragmentPassportVerificationBinding binding;
    /**
     * Obtained through ViewModelProviders.of(requireActivity()), so every fragment of the same
     * activity asking for this class gets the same instance.
     */
    public PassportVerificationViewModel viewModel;
    public boolean initialLoad = true;

    public PassportVerificationFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_passport_verification, container,
                false);
        binding.getRoot().setVisibility(View.GONE);
        viewModel = ViewModelProviders.of(requireActivity())
                .get(PassportVerificationViewModel.class);
        // Each new view replaces the holders on the shared view model, so the binding set below
        // and the observers registered below attach to these new instances.
        viewModel.firstName = new MutableLiveData<>();
        viewModel.lastName = new MutableLiveData<>();
        viewModel.passportNumber = new MutableLiveData<>();
        viewModel.passportImage = new MutableLiveData<>();
        viewModel.errorMessage = new MutableLiveData<>();
        viewModel.verificationStatus = new MutableLiveData<>();
        // updateSubmitState calls length() on these three values, so they need a value before it
        // first runs; passportImage stays null, so submit starts disabled.
        viewModel.lastName.setValue("");
        viewModel.passportNumber.setValue("");
        viewModel.firstName.setValue("");
        viewModel.load();
        binding.setViewModel(viewModel);

        binding.ivPassport.setOnClickListener(this);
        binding.btnTakePhoto.setOnClickListener(this);
        binding.btnUploadPhoto.setOnClickListener(this);

        // An observer receives the current value once the fragment is active, so onChanged runs
        // for the seeded empty strings as well as for every later edit.
        viewModel.lastName.observe(this, this);
        viewModel.passportNumber.observe(this, this);
        viewModel.firstName.observe(this, this);
        viewModel.errorMessage.observe(this, new ErrorMessageObserver(this));
        viewModel.verificationStatus.observe(this, new StatusChangeObserver(this));

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        ImagePicker.Builder imagePicker = null;
        switch (v.getId()) {
            case R.id.btnTakePhoto: {
                imagePicker = new ImagePicker.Builder(this);
                imagePicker.provider(ImageProvider.CAMERA);
                break;
            }
            case R.id.btnUploadPhoto: {
                imagePicker = new ImagePicker.Builder(this);
                imagePicker.provider(ImageProvider.GALLERY);
                break;
            }
            // ivPassport also uses this listener, but its clicks end up here and return without
            // opening a picker.
            default:
                return;
        }
        // 1024 KB = 1,048,576 bytes. These settings are shared by both sources.
        imagePicker.compress(1024);
        // Caps the picked image at 1080 by 1080 pixels.
        imagePicker.maxResultSize(1080, 1080);
        imagePicker.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled for every request code: the picker's path comes from the "extra.file_path"
        // extra, and a missing intent or extra gives null, which clears the image and disables
        // submit.
        String filePath = data != null ? data.getStringExtra("extra.file_path") : null;
        File imageFile = filePath != null ? new File(filePath) : null;
        viewModel.passportImage.setValue(imageFile);
        Picasso.with(getContext()).load(viewModel.passportImage.getValue()).into(binding.ivPassport);
        updateSubmitState();
    }

    /**
     * Needs all three text values non-empty and an image set; for example "Ann", "Lee", "X1" with
     * no photo leaves the button disabled.
     */
    public void updateSubmitState() {
        binding.btnSubmit.setEnabled(
                viewModel.firstName.getValue().length() > 0 &&
                        viewModel.lastName.getValue().length() > 0 &&
                        viewModel.passportNumber.getValue().length() > 0 &&
                        viewModel.passportImage.getValue() != null);
    }

    @Override
    public void onChanged(String string) {
        updateSubmitState();
    }

}
