/*
 * Stand-in for RootTools' RootShell: log, getShell(root), commandWait. The shell is the emulated
 * device's: it answers "stat" and "ls" from the files that device has (files; no su unless a test
 * adds one), and a root shell opens only where su is.
 */
package com.stericson.RootShell;

import android.util.Log;

import com.stericson.RootShell.execution.Command;
import com.stericson.RootShell.execution.Shell;

import java.util.HashSet;
import java.util.Set;

public class RootShell {
    public static final Set<String> files = new HashSet<>();

    public static void log(String message) {
        Log.d("RootShell", message);
    }

    public static Shell getShell(boolean root) throws Exception {
        if (root && files.stream().noneMatch(f -> f.endsWith("/su"))) {
            throw new Exception("Root access denied");
        }
        return new Shell();
    }

    public static void commandWait(Shell shell, Command command) {
        // Commands run as they are added; nothing is left to wait for.
    }
}
