/* Stand-in for ExoPlayer 2.10's DefaultExtractorsFactory (obfuscated as e.h.a.c.j0.e_2). */
package e.h.a.c.j0;

public class e_2 {
}
