/* Stand-in for FirebaseApp (obfuscated as e.h.d.d_2): c() = getInstance, a() = checkNotDeleted, c_4 = its options. */
package e.h.d;

public class d_2 {
    private static final d_2 instance = new d_2();
    public final Options c_4 = new Options();

    public static d_2 c() {
        return instance;
    }

    public void a() {
    }

    /** FirebaseOptions: a = the API key of this project's stand-in. */
    public static class Options {
        public final String a = "local-api-key";
    }
}
