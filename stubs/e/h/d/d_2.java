/* Stand-in for FirebaseApp (obfuscated as e.h.d.d_2): c() = getInstance. */
package e.h.d;

public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 c() {
        return instance;
    }
}
