/* Stand-in for ExoPlayer 2.10's DefaultCompositeSequenceableLoaderFactory (obfuscated as e.h.a.c.n0.o). */
package e.h.a.c.n0;

public class o {
}
