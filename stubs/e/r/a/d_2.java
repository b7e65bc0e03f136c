/*
 * Stand-in for RootTools' RootShell (obfuscated as e.r.a.d_2): c = log, b(root) = getShell,
 * a = commandWait. The shell is the emulated device's: it answers "stat" and "ls" from the files
 * that device has (files; no su unless a test adds one), and a root shell opens only where su is.
 */
package e.r.a;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class d_2 {
    public static final Set<String> files = new HashSet<>();

    public static void c(String message) {
        Log.d("RootShell", message);
    }

    public static Shell b(boolean root) throws Exception {
        if (root && files.stream().noneMatch(f -> f.endsWith("/su"))) {
            throw new Exception("Root access denied");
        }
        return new Shell();
    }

    public static void a(Shell shell, Command command) {
        // Commands run as they are added; nothing is left to wait for.
    }

    public static class Shell {
        public Command c(Command command) {
            for (String line : command.commands) {
                String[] words = line.trim().split("\\s+");
                String path = words[words.length - 1];
                if (!files.contains(path)) continue;
                command.output(words[0].equals("stat") ? "  File: " + path : path);
            }
            return command;
        }
    }
}
