/* Stand-in for RootTools' Command: the shell lines to run, each output line handed to commandOutput(). */
package com.stericson.RootShell.execution;

public abstract class Command {
    final int id;
    final String[] commands;

    protected Command(int id, boolean handlerEnabled, String[] commands) {
        this.id = id;
        this.commands = commands;
    }

    public abstract void commandOutput(int id, String line);
}
