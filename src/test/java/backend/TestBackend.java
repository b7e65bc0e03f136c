package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** One backend stand-in for the whole test run (ApiClient keeps its first Retrofit), and waiting on it. */
public class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer get() throws Exception {
        // A loading dialog an earlier test left showing belongs to that test's gone window.
        java.lang.reflect.Field dialog = app.survey.core.util.LoadingDialogHelper.class.getDeclaredField("dialog");
        dialog.setAccessible(true);
        dialog.set(app.survey.core.util.LoadingDialogHelper.getInstance(), null);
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

    /** Runs the main looper until the condition holds (Retrofit answers on the main thread), 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // What each thread was doing when the wait ran out: the backend's, OkHttp's and the main one.
                Thread.getAllStackTraces().forEach((thread, stack) -> System.out.println(thread + " " + java.util.Arrays.toString(stack)));
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
