/* Stand-in for RootTools' Shell: add runs the command's lines against the emulated device's files (RootShell.files). */
package com.stericson.RootShell.execution;

import com.stericson.RootShell.RootShell;

public class Shell {
    public Command add(Command command) {
        for (String line : command.commands) {
            String[] words = line.trim().split("\\s+");
            String path = words[words.length - 1];
            if (!RootShell.files.contains(path)) continue;
            command.commandOutput(command.id, words[0].equals("stat") ? "  File: " + path : path);
        }
        return command;
    }
}
