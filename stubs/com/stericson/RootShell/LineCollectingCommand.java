/* Stand-in for a RootShell Command that collects its output lines. */
package com.stericson.RootShell;

import com.stericson.RootShell.execution.Command;

import java.util.List;

public class LineCollectingCommand extends Command {
    private final List<String> output;

    public LineCollectingCommand(int id, boolean handlerEnabled, String[] commands, List<String> output) {
        super(id, handlerEnabled, commands);
        this.output = output;
    }

    @Override
    public void commandOutput(int id, String line) {
        output.add(line);
    }
}
