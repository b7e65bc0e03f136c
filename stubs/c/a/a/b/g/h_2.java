/*
 * Stand-in for an R8-merged holder of statics (obfuscated as c.a.a.b.g.h_2): H = Play services'
 * deserializeFromBytes, j0 = ExoPlayerFactory.newSimpleInstance, u = Assertions.checkState.
 */
package c.a.a.b.g;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class h_2 {
    public static Object H(byte[] bytes, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static e.h.a.c.d0 j0(Context context, e.h.a.c.p0.c_2 trackSelector, e.h.a.c.g_2 loadControl) {
        return new e.h.a.c.d0();
    }

    public static void u(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
