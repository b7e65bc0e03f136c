/* Stand-in for Firebase's DynamicLinkData, a SafeParcelable holding the deep link. */
package com.google.firebase.dynamiclinks.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class DynamicLinkData implements SafeParcelable {
    public final String deepLink;

    public DynamicLinkData(String deepLink) {
        this.deepLink = deepLink;
    }

    public static final Creator<DynamicLinkData> CREATOR = new Creator<DynamicLinkData>() {
        @Override
        public DynamicLinkData createFromParcel(Parcel in) {
            return new DynamicLinkData(in.readString());
        }

        @Override
        public DynamicLinkData[] newArray(int size) {
            return new DynamicLinkData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only deepLink; Firebase's also parcels the dynamic link, minimum version and click
     * time.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deepLink);
    }
}
