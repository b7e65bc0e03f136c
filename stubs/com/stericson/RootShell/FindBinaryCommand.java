/* Stand-in for RootShell's stat command in findBinary: a "File:" line naming the binary adds its folder to the found paths. */
package com.stericson.RootShell;

import com.stericson.RootShell.execution.Command;

import java.util.List;

public class FindBinaryCommand extends Command {
    private final String binary;
    private final List<String> foundPaths;
    private final String folder;

    public FindBinaryCommand(int id, boolean handlerEnabled, String[] commands, String binary, List<String> foundPaths, String folder) {
        super(id, handlerEnabled, commands);
        this.binary = binary;
        this.foundPaths = foundPaths;
        this.folder = folder;
    }

    @Override
    public void commandOutput(int id, String line) {
        if (line.contains("File: ") && line.contains(binary)) foundPaths.add(folder);
    }
}
