package com.talrenix.survey.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.talrenix.survey.R;

import app.survey.main.ui.wallet.verification.PassportVerificationViewModel;

public class FragmentPassportVerificationBinding extends ViewDataBinding {
    public final EditText etFirstName;
    public final EditText etLastName;
    public final EditText etPassportNumber;
    public final ImageView ivPassport;
    public final Button btnTakePhoto;
    public final Button btnUploadPhoto;
    public final Button btnSubmit;
    private PassportVerificationViewModel viewModel;

    private FragmentPassportVerificationBinding(View root) {
        super(root);
        etFirstName = root.findViewById(R.id.etFirstName);
        etLastName = root.findViewById(R.id.etLastName);
        etPassportNumber = root.findViewById(R.id.etPassportNumber);
        ivPassport = root.findViewById(R.id.ivPassport);
        btnTakePhoto = root.findViewById(R.id.btnTakePhoto);
        btnUploadPhoto = root.findViewById(R.id.btnUploadPhoto);
        btnSubmit = root.findViewById(R.id.btnSubmit);
        etFirstName.addTextChangedListener(new Writer(() -> viewModel.firstName));
        etLastName.addTextChangedListener(new Writer(() -> viewModel.lastName));
        etPassportNumber.addTextChangedListener(new Writer(() -> viewModel.passportNumber));
        btnSubmit.setOnClickListener(v -> viewModel.submit());
    }

    public static FragmentPassportVerificationBinding bind(View root) {
        return new FragmentPassportVerificationBinding(root);
    }

    /** The layout's viewModel variable: the fields write into it (two-way), submit calls it. */
    public void setViewModel(PassportVerificationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private class Writer implements TextWatcher {
        private final java.util.function.Supplier<MutableLiveData<String>> target;

        Writer(java.util.function.Supplier<MutableLiveData<String>> target) {
            this.target = target;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (viewModel != null) target.get().setValue(s.toString());
        }
    }
}
