/* Stand-in for ZXing's QRCodeWriter (obfuscated as e.h.f.d0.b_2): a = encode, done by the real zxing core writer. */
package e.h.f.d0;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import e.h.f.a;
import e.h.f.g_2;
import e.h.f.u;

public class b_2 {
    public e.h.f.x.b_2 a(String contents, a format, int width, int height, Map<g_2, ?> hints) throws u {
        Map<EncodeHintType, Object> real = new HashMap<>();
        if (hints != null) hints.forEach((k, v) -> real.put(k.real(), v));
        try {
            return new e.h.f.x.b_2(new QRCodeWriter().encode(contents, format.real(), width, height, real));
        } catch (WriterException e) {
            throw new u(e);
        }
    }
}
