/* Stand-in for FirebaseDynamicLinks (obfuscated as e.h.d.t.a): a() = getInstance. */
package e.h.d.t;

public abstract class a {
    public static a a() {
        return new e.h.d.t.d.f_2();
    }
}
