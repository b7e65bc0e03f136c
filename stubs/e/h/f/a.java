/* Stand-in for ZXing's BarcodeFormat (obfuscated as e.h.f.a); maps to the real zxing core enum by name. */
package e.h.f;

public enum a {
    QR_CODE;

    public com.google.zxing.BarcodeFormat real() {
        return com.google.zxing.BarcodeFormat.valueOf(name());
    }
}
