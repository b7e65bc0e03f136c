package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** One backend stand-in for the whole test run (ApiClient keeps its first Retrofit), and waiting on it. */
public class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer get() throws Exception {
        // A loading dialog an earlier test left showing belongs to that test's gone window.
        java.lang.reflect.Field dialog = app.survey.core.util.LoadingDialogHelper.class.getDeclaredField("dialog");
        dialog.setAccessible(true);
        dialog.set(app.survey.core.util.LoadingDialogHelper.getInstance(), null);
        // A Snackbar an earlier test left showing stays the material library's current one, its timeout gone with that
        // test's looper, and the next Snackbar would wait behind it (see snackbarTimesOut).
        Class<?> snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager");
        java.lang.reflect.Method manager = snackbars.getDeclaredMethod("getInstance");
        manager.setAccessible(true);
        for (String record : new String[] {"currentSnackbar", "nextSnackbar"}) {
            java.lang.reflect.Field field = snackbars.getDeclaredField(record);
            field.setAccessible(true);
            field.set(manager.invoke(null), null);
        }
        if (server == null) {
            server = BackendServer.start();
        }
        return server;
    }

    /** The user as the app is after its login: stored, with the access token the app then sends. */
    public static State.User signIn(State.User user) throws Exception {
        user.token = "token-" + user.email;
        get().state.users.put(user.email, user);
        get().state.tokens.put(user.token, user.email);
        prefs.AppPreferences.getInstance().putString("key_access_token", user.token);
        return user;
    }

    /**
     * Lets the Snackbar on screen time out, as it does while the user reads it. A Snackbar shown before then waits
     * until the one on screen has gone, and meanwhile the material library's SnackbarManager holds it only weakly:
     * a garbage collection drops it unseen.
     */
    public static void snackbarTimesOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * Runs the main looper until every call to the stand-in is answered and its reply handled. A reply that comes after
     * the test, once Robolectric has reset the looper, is handled in the next test by this one's gone views.
     */
    public static void allAnswered() throws InterruptedException {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) app.network.ApiClient.getRetrofit().callFactory()).dispatcher();
        // UserEmailStore asks on a thread of its own; each worker posts its reply before it ends.
        await(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals(app.wallet.data.store.UserEmailStore.class.getName())))
                && calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until the condition holds (Retrofit answers on the main thread), 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
