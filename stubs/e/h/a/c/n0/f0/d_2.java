/* Stand-in for ExoPlayer 2.10's DefaultHlsDataSourceFactory (obfuscated as e.h.a.c.n0.f0.d_2). */
package e.h.a.c.n0.f0;

import e.h.a.c.r0.q;

public class d_2 {
    public final q dataSourceFactory;

    public d_2(q dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
