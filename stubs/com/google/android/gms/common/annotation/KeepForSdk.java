// Stand-in for Play services' KeepForSdk marker annotation.
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
