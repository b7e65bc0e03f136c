/*
 * Polls in 50 ms looper steps, for at most 20 seconds of wall time, until the splash starts an
 * activity or shows a dialog. It then sets up that activity from its intent, or takes the dialog's
 * window. If neither came, it keeps the splash's own view. Each shown root's visible texts are
 * printed depth-first. After a final idle, that root is drawn into a bitmap, the server is stopped
 * last, and system property maintenance=true switches the state's maintenance flag on before the
 * splash starts.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrenix.survey.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The app's start: runs the launcher SplashActivity under Robolectric against the backend stand-in,
 * prints what the screen shows, follows it to its next screen or dialog and saves a screenshot of
 * that in target/start.png. `-Dmaintenance=true` puts the stand-in into maintenance.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        // Boolean.getBoolean is true only when the system property is "true", ignoring case; an
        // absent property gives false.
        backend.state.maintenance = Boolean.getBoolean("maintenance");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("SplashActivity", splash.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 20_000;
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        while (shadowOf(splash).peekNextStartedActivity() == null && ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The short real sleep gives work on other threads wall time, since idleFor only
            // advances the looper's clock.
            Thread.sleep(5);
        }
        View shown = splash.getWindow().getDecorView();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (next != null) {
            // The next screen's class is loaded by the name in the intent's component and set up
            // with that same intent, so it sees the splash's extras.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shown = activity.getWindow().getDecorView();
            print(activity.getClass().getSimpleName(), shown);
        } else if (dialog != null) {
            shown = dialog.getWindow().getDecorView();
            print("dialog", shown);
        }
        // Idling runs posted layout work before the view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // Bitmap.createBitmap throws for a zero width or height, so an unlaid view still gets a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(shown.getWidth(), 1), Math.max(shown.getHeight(), 1), Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        backend.stop();
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
