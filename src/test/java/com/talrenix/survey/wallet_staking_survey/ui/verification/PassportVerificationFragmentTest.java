/*
 * login() fixes the device's ANDROID_ID, signs in a fresh backend user and stores its email under
 * "loginuser" in AppPreferences. open() hosts the app's main navigation graph in a bare activity,
 * starting at the passport screen. current() idles the looper and returns the destination shown.
 * The first test fills the form, answers the image picker with a temporary file, submits, and
 * expects the status screen and the name and image in the user's state. The second test starts
 * with a rejected passport, so the status screen comes first, and retry leads back to the form.
 */
package com.talrenix.survey.wallet_staking_survey.ui.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.talrenix.survey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import backend.State;
import backend.TestBackend;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class PassportVerificationFragmentTest {
    private State.User user;
    private AppCompatActivity activity;
    private NavHostFragment host;

    @Before
    public void login() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        user = new State.User();
        user.email = "passport@example.com";
        TestBackend.signIn(user);
        AppPreferences.getInstance().putString("loginuser", user.email);
    }

    /** The main graph in a plain host, started at the passport screen as the drawer opens it. */
    private Fragment open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host = new NavHostFragment();
        // commitNow runs the transaction at once, so the host is created before getNavController
        // is called. Making it the primary navigation fragment lets current() find the shown
        // destination through its child manager.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        NavController nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.mobile_navigation);
        // The start destination is changed before setGraph, because setGraph navigates to the
        // start destination straight away.
        graph.setStartDestination(R.id.nav_passport_verification);
        nav.setGraph(graph);
        return current();
    }

    private Fragment current() {
        // Idling finishes any pending navigation transaction before the primary fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void aSentPassportIsShownUnderReview() throws Exception {
        PassportVerificationFragment form = (PassportVerificationFragment) open();
        // The form's root is expected to become visible only after loading, so the test waits
        // before typing.
        TestBackend.await(() -> form.binding.getRoot().getVisibility() == View.VISIBLE);
        form.binding.etFirstName.setText("Mina");
        form.binding.etLastName.setText("Park");
        form.binding.etPassportNumber.setText("M1234567");
        form.binding.btnUploadPhoto.performClick();
        // Upload must start ImagePickerActivity for a result. Its reply carries the chosen file's
        // path under extra.file_path.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = File.createTempFile("passport", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("extra.file_path", photo.getPath()));
        // Submit is expected to be enabled only once the names, number and photo are all given.
        assertTrue(form.binding.btnSubmit.isEnabled());
        form.binding.btnSubmit.performClick();
        TestBackend.await(() -> current() instanceof PassportVerificationStatusFragment);
        // First and last name are joined with one space.
        assertEquals("Mina Park", user.passportName);
        // "AQID" is the Base64 of the file's bytes 1, 2, 3, so the photo is sent as its raw bytes,
        // Base64-encoded.
        assertEquals("AQID", user.passportImage);
        assertEquals("Under review", ((PassportVerificationStatusFragment) current()).binding.tvTitle.getText().toString());
    }

    @Test
    public void aRejectedPassportCanBeSentAgain() throws Exception {
        // Set before open(), so the graph is expected to move from the form to the status screen
        // on its own.
        user.passportStatus = "rejected";
        user.passportReason = "Blurred photo";
        open();
        TestBackend.await(() -> current() instanceof PassportVerificationStatusFragment);
        PassportVerificationStatusFragment status = (PassportVerificationStatusFragment) current();
        assertEquals("Blurred photo", status.binding.tvMessage.getText().toString());
        status.binding.btnRetry.performClick();
        PassportVerificationFragment form = (PassportVerificationFragment) current();
        TestBackend.await(() -> form.binding.getRoot().getVisibility() == View.VISIBLE);
        // After retry, the form must stay the shown destination once loaded, even though the user
        // is still marked rejected.
        assertTrue(current() == form);
    }
}
