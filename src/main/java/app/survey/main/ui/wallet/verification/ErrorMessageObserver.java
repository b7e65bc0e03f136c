/*
 * An observer of an error-message LiveData that brings the passport form into view and shows the
 * message as a long toast.
 */
package app.survey.main.ui.wallet.verification;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.talrenix.survey.wallet_staking_survey.ui.verification.PassportVerificationFragment;

/** Shows a request's error message over the form. */
public class ErrorMessageObserver implements Observer<String> {
    private final PassportVerificationFragment fragment;

    public ErrorMessageObserver(PassportVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String message) {
        // Shows the form's root view, so an error also reveals the form, as StatusChangeObserver
        // does when no status screen opens.
        fragment.binding.getRoot().setVisibility(View.VISIBLE);
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
    }
}
