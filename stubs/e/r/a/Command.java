/* Stand-in for RootTools' Command: the shell lines to run, each output line handed to output(). */
package e.r.a;

public abstract class Command {
    final String[] commands;

    protected Command(int id, boolean handlerEnabled, String[] commands) {
        this.commands = commands;
    }

    protected abstract void output(String line);
}
