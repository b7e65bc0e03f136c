/* Stand-in for a RootShell Command that collects its output lines in the root shell. */
package com.stericson.RootShell;

import java.util.List;

public class RootLineCollectingCommand extends LineCollectingCommand {
    public RootLineCollectingCommand(int id, boolean handlerEnabled, String[] commands, List<String> output) {
        super(id, handlerEnabled, commands, output);
    }
}
