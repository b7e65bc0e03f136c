/* Stand-in for Play services' statics merged as c.a.a.b.g.h_2: H = SafeParcelableSerializer.deserializeFromBytes,
 * n = Preconditions.checkNotEmpty; p = Glide's Preconditions.checkNotNull(arg, message), which the obfuscation put under the same name. */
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

    public static <T> T p(T arg, String message) {
        if (arg == null) throw new NullPointerException(message);
        return arg;
    }
}
