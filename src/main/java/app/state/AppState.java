package app.state;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Process-wide state shared by every class through public static fields. They are not volatile, so
 * a write from one thread is only guaranteed visible to another through outside synchronization.
 */
public class AppState {
    public static AppState instance;
    
    /**
     * Fields without an initializer start at Java defaults: 0.0, 0, false or null.
     */
    public static double zoomLevel;
    public static int retryCount;
    public static boolean verbose;
    public static String userName;
    public static String sessionToken;
    public static boolean enabled;
    public static String title;
    public static String label;
    public static String message;
    public static String path;
    public static String url;
    public static boolean loaded;
    public static boolean locked;
    public static boolean muted;
    public static boolean ready;
    public static String text;
    public static double offsetX;
    public static double offsetY;
    public static boolean dirty;
    public static double width;
    public static double height;
    public static double opacity;
    
    // Process & runtime state
    public static boolean started;
    public static String lastError;
    public static String lastMessage;
    public static boolean cancelled;
    public static boolean paused;
    public static boolean focused;
    public static boolean hidden;
    public static boolean selected;
    public static boolean closed;
    
    static {
        // Objects created here are not kept
        new BigInteger("1000000000000000000");
        // These match the defaults and run once at class initialization, so they never reset later
        // changes.
        started = false;
        lastError = null;
        lastMessage = null;
        cancelled = false;
        paused = false;
        focused = false;
        hidden = false;
        selected = false;
        closed = false;
        new ArrayList<>();
    }
}
