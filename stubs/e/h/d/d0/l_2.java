/* Stand-in for FirebaseRemoteConfigSettings (obfuscated as e.h.d.d0.l_2) and its Builder (b_2; a = setMinimumFetchIntervalInSeconds). */
package e.h.d.d0;

public class l_2 {
    final long minimumFetchIntervalSeconds;

    public l_2(b_2 builder, Object unused) {
        minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;
    }

    public static class b_2 {
        long minimumFetchIntervalSeconds;

        public b_2 a(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }
    }
}
