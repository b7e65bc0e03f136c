/*
 * Finds the question text, the option list, the confirm button and the back button of a
 * single-question KYC screen by id once, when bind() wraps the inflated root, so callers reach
 * them without repeated lookups.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;

public class KycLevel1InvestmentBinding extends ViewDataBinding {
    public final TextView questionText;
    public final RecyclerView optionsList;
    public final Button confirmButton;
    /**
     * Typed as View rather than Button, so any kind of view with this id fits.
     */
    public final View backButton;

    private KycLevel1InvestmentBinding(View root) {
        super(root);
        questionText = root.findViewById(R.id.question_text);
        optionsList = root.findViewById(R.id.options_list);
        confirmButton = root.findViewById(R.id.confirm_button);
        backButton = root.findViewById(R.id.back_button);
    }

    public static KycLevel1InvestmentBinding bind(View root) {
        return new KycLevel1InvestmentBinding(root);
    }
}
