/* Stand-in for a RootTools Command that collects its output lines in the root shell (obfuscated as e.r.a.b_2). */
package e.r.a;

import java.util.List;

public class b_2 extends a {
    public b_2(int id, boolean handlerEnabled, String[] commands, List<String> output) {
        super(id, handlerEnabled, commands, output);
    }
}
