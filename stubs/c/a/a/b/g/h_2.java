/*
 * Stand-in for statics that the obfuscation merged as c.a.a.b.g.h_2: H = Play services'
 * SafeParcelableSerializer.deserializeFromBytes, n = Preconditions.checkNotEmpty.
 */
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

    public static String n(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }
}
