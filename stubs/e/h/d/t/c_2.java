/* Stand-in for Firebase's ShortDynamicLink (obfuscated as e.h.d.t.c_2). */
package e.h.d.t;

public interface c_2 {
}
