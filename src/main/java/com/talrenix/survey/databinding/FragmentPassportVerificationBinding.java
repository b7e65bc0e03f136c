/*
 * Binds the passport verification form to PassportVerificationViewModel. The first name, last name
 * and passport number fields copy each edit into their LiveData, and the submit button calls
 * submit. The passport image and the take and upload buttons are only exposed. The constructor
 * attaches the submit listener before any view model exists, so setViewModel must run before the
 * button is used.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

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
        // The lambda reads the viewModel field when clicked, not when attached, so it calls
        // whichever view model was set most recently.
        btnSubmit.setOnClickListener(v -> viewModel.submit());
    }

    public static FragmentPassportVerificationBinding bind(View root) {
        return new FragmentPassportVerificationBinding(root);
    }

    /** The layout's viewModel variable: the fields write into it (two-way), submit calls it. */
    public void setViewModel(PassportVerificationViewModel viewModel) {
        this.viewModel = viewModel;
        Bindings.twoWay(etFirstName, viewModel.firstName);
        Bindings.twoWay(etLastName, viewModel.lastName);
        Bindings.twoWay(etPassportNumber, viewModel.passportNumber);
    }
}
