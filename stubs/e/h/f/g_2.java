/* Stand-in for ZXing's EncodeHintType (obfuscated as e.h.f.g_2); maps to the real zxing core enum by name. */
package e.h.f;

public enum g_2 {
    MARGIN;

    public com.google.zxing.EncodeHintType real() {
        return com.google.zxing.EncodeHintType.valueOf(name());
    }
}
