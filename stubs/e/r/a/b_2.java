/* Stand-in for a RootTools Command that collects its output lines (obfuscated as e.r.a.b_2), run in the root shell. */
package e.r.a;

import java.util.List;

public class b_2 extends Command {
    private final List<String> output;

    public b_2(int id, boolean handlerEnabled, String[] commands, List<String> output) {
        super(id, handlerEnabled, commands);
        this.output = output;
    }

    @Override
    protected void output(String line) {
        output.add(line);
    }
}
