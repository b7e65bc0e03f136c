/* Stand-in for zxing-android-embedded's IntentResult (obfuscated as e.h.f.z.a.b_2): a = the scanned contents. */
package e.h.f.z.a;

public class b_2 {
    public final String a;

    public b_2(String contents) {
        a = contents;
    }
}
