/* Stand-in for the verify-edit-text library's PhoneCode: a 6-digit code field that tells its listener
 * whether the entered code is complete. */
package com.longer.verifyedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class PhoneCode extends EditText {
    private static final int LENGTH = 6;
    private IPhoneCode.OnVCodeInputListener listener;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                if (s.length() == LENGTH) listener.vCodeComplete(s.toString());
                else listener.vCodeIncomplete(s.toString());
            }
        });
    }

    public void setOnVCodeCompleteListener(IPhoneCode.OnVCodeInputListener listener) {
        this.listener = listener;
    }
}
