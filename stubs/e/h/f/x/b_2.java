/* Stand-in for ZXing's BitMatrix (obfuscated as e.h.f.x.b_2): e = width, f = height, c = get(x, y); over the real zxing core matrix. */
package e.h.f.x;

import com.google.zxing.common.BitMatrix;

public class b_2 {
    public final int e, f;
    private final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
        e = matrix.getWidth();
        f = matrix.getHeight();
    }

    public boolean c(int x, int y) {
        return matrix.get(x, y);
    }
}
