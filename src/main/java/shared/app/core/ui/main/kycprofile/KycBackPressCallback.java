/*
 * Makes the back button step through the Q&A fragment's questions before it leaves the screen.
 */
package shared.app.core.ui.main.kycprofile;

import androidx.activity.OnBackPressedCallback;

import com.talrenix.survey.wallet_staking_survey.ui.kyc_profile.KYCAdvanceQAFragment;

/** Back goes to the previous question; on the first one it leaves the screen. */
public class KycBackPressCallback extends OnBackPressedCallback {
    private final KYCAdvanceQAFragment fragment;

    public KycBackPressCallback(KYCAdvanceQAFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // Uses the fragment's shared current index, so from question 3 back shows question 2.
        if (fragment.currentIndex > 0) {
            fragment.onQuestionSelected(fragment.currentIndex - 1);
        } else {
            // Disabled first so that the re-dispatched back press skips this callback and reaches
            // the next handler instead of looping.
            setEnabled(false);
            fragment.requireActivity().onBackPressed();
        }
    }
}
