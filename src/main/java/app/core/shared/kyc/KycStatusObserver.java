/*
 * Observes KYC status messages and shows each non-null one as a short toast on the personal-info
 * fragment's activity.
 */
package app.core.shared.kyc;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.talrenix.survey.kyc.PersonalInfoFragment;

/** Shows why a KYC submission failed. */
public class KycStatusObserver implements Observer<String> {
    private final PersonalInfoFragment fragment;

    public KycStatusObserver(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String message) {
        // A null message is skipped, and so is any message that arrives while the fragment's
        // activity reference is null, since a toast needs a context.
        if (message != null && fragment.activity != null) {
            Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
