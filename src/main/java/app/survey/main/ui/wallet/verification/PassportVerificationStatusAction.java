/*
 * NavDirections for the status-to-form action: a fixed action id and a bundle holding initialLoad
 * and the verification response.
 */
package app.survey.main.ui.wallet.verification;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.PassportVerification.PassportVerificationResponse;

/** Safe-Args form of the status screen's way back to the form: initialLoad and verification. */
public class PassportVerificationStatusAction implements NavDirections {
    private final boolean initialLoad;
    private final PassportVerificationResponse verification;

    /**
     * verification may be null; putSerializable accepts a null value.
     */
    public PassportVerificationStatusAction(boolean initialLoad, @Nullable PassportVerificationResponse verification) {
        this.initialLoad = initialLoad;
        this.verification = verification;
    }

    @Override
    public int getActionId() {
        return R.id.action_status_to_passportVerification;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // StatusChangeObserver reads this key with a default of true, so passing false marks the
        // form's next status as a retry that keeps the form open.
        bundle.putBoolean("initialLoad", initialLoad);
        bundle.putSerializable("verification", verification);
        return bundle;
    }
}
