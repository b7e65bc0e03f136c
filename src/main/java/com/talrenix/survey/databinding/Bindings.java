/*
 * Package-private helper that each binding's setViewModel calls to link a text field to a view
 * model's LiveData.
 */
package com.talrenix.survey.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

/** What the generated bindings do for @={...}: a text field writes each edit into its LiveData. */
class Bindings {
    /**
     * Data flows only from the view to the LiveData; a value set on the LiveData is not written
     * back into the view. Each call adds another watcher, so binding one view twice sets the value
     * twice per edit.
     */
    static void twoWay(TextView view, MutableLiveData<String> data) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setValue must run on the main thread. That holds here because text watchers fire
                // on the UI thread.
                data.setValue(s.toString());
            }
        });
    }
}
