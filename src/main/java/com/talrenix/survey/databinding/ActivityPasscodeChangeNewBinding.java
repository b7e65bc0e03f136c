/*
 * Finds the passcode-change screen's three passcode fields, the submit button and the root layout
 * by id. There is no setViewModel, so reading the fields and handling the button fall to the
 * caller.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class ActivityPasscodeChangeNewBinding extends ViewDataBinding {
    public final EditText oldPasscodeInput, newPasscodeInput, confirmPasscodeInput;
    public final Button submitButton;
    /**
     * Can be null if the layout lacks that id, since findViewById returns null rather than
     * failing.
     */
    public final View rootLayout;

    private ActivityPasscodeChangeNewBinding(View root) {
        super(root);
        oldPasscodeInput = root.findViewById(R.id.old_passcode_input);
        newPasscodeInput = root.findViewById(R.id.new_passcode_input);
        confirmPasscodeInput = root.findViewById(R.id.confirm_passcode_input);
        submitButton = root.findViewById(R.id.submit_button);
        rootLayout = root.findViewById(R.id.root_layout);
    }

    public static ActivityPasscodeChangeNewBinding bind(View root) {
        return new ActivityPasscodeChangeNewBinding(root);
    }
}
