// Stand-in for the Android SDK stub jar's RecentlyNullable annotation (not in android-all or androidx.annotation).
package androidx.annotation;

public @interface RecentlyNullable {
}
