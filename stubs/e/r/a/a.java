/* Stand-in for a RootTools Command that collects its output lines (obfuscated as e.r.a.a). */
package e.r.a;

import java.util.List;

public class a extends Command {
    private final List<String> output;

    public a(int id, boolean handlerEnabled, String[] commands, List<String> output) {
        super(id, handlerEnabled, commands);
        this.output = output;
    }

    @Override
    protected void output(String line) {
        output.add(line);
    }
}
