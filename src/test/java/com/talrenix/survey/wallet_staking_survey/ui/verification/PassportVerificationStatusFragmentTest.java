/*
 * show() adds a PassportVerificationStatusFragment to a bare activity. Its "verification" argument
 * is a PassportVerificationResponse that Gson parses from JSON with the given status and the
 * reason "Blurred photo". The test runs four statuses through it and checks the icon's resource,
 * the title, the message and the visibility of the retry button.
 */
package com.talrenix.survey.wallet_staking_survey.ui.verification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.PassportVerification.PassportVerificationResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassportVerificationStatusFragmentTest {
    private PassportVerificationStatusFragment show(String status) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        // The JSON fields uploadStatus, data.status and data.reason are parsed into the response
        // class, which goes in as a Serializable argument.
        args.putSerializable("verification", new Gson().fromJson(
                "{\"uploadStatus\":true,\"data\":{\"status\":\"" + status + "\",\"reason\":\"Blurred photo\"}}", PassportVerificationResponse.class));
        PassportVerificationStatusFragment fragment = new PassportVerificationStatusFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void eachStatusShowsItsIconTitleAndMessage() {
        // Each row holds the status, the icon's drawable id as a string so it fits the String
        // table, the title and the message. Only "rejected" shows the reason from the JSON; the
        // other messages are fixed texts.
        String[][] cases = {
                {"pending", "" + R.drawable.ic_passport_verification_underreview, "Under review", "Your passport is being reviewed."},
                {"approved", "" + R.drawable.ic_passport_verification_complete, "Verified", "Your passport has been verified."},
                {"rejected_permanently", "" + R.drawable.ic_passport_verification_rejected_permanent, "Rejected permanently", "Your passport cannot be verified."},
                {"rejected", "" + R.drawable.ic_passport_verification_rejected, "Rejected", "Blurred photo"}};
        for (String[] c : cases) {
            // Each case gets a new activity and fragment, so no view state carries over from the
            // previous status.
            PassportVerificationStatusFragment fragment = show(c[0]);
            // getCreatedFromResId gives the resource the shown drawable was loaded from, compared
            // with the row's id parsed back to an int.
            assertEquals(Integer.parseInt(c[1]), shadowOf(fragment.binding.ivIcon.getDrawable()).getCreatedFromResId());
            assertEquals(c[2], fragment.binding.tvTitle.getText().toString());
            assertEquals(c[3], fragment.binding.tvMessage.getText().toString());
            // Retry is visible for "rejected" only, not for "rejected_permanently".
            assertEquals(c[0].equals("rejected") ? View.VISIBLE : View.GONE, fragment.binding.btnRetry.getVisibility());
        }
    }
}
