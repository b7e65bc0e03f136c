/* Stand-in for Play services' SafeParcelableSerializer (obfuscated as c.a.a.b.g.h_2): H = deserializeFromBytes. */
package c.a.a.b.g;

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
}
