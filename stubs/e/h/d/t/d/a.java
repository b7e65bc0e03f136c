/* Stand-in for Firebase's DynamicLinkData (obfuscated as e.h.d.t.d.a), a SafeParcelable holding the deep link. */
package e.h.d.t.d;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class a implements SafeParcelable {
    public final String deepLink;

    public a(String deepLink) {
        this.deepLink = deepLink;
    }

    public static final Creator<a> CREATOR = new Creator<a>() {
        @Override
        public a createFromParcel(Parcel in) {
            return new a(in.readString());
        }

        @Override
        public a[] newArray(int size) {
            return new a[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deepLink);
    }
}
