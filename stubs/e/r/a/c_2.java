/* Stand-in for RootTools' stat command (obfuscated as e.r.a.c_2): a "File:" line naming the binary adds its folder to the found paths. */
package e.r.a;

import java.util.List;

public class c_2 extends Command {
    private final String binary;
    private final List<String> foundPaths;
    private final String folder;

    public c_2(int id, boolean handlerEnabled, String[] commands, String binary, List<String> foundPaths, String folder) {
        super(id, handlerEnabled, commands);
        this.binary = binary;
        this.foundPaths = foundPaths;
        this.folder = folder;
    }

    @Override
    protected void output(String line) {
        if (line.contains("File: ") && line.contains(binary)) foundPaths.add(folder);
    }
}
