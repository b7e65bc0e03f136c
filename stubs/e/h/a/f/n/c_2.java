/* Stand-in for Play services' OnCanceledListener (obfuscated as e.h.a.f.n.c_2; c = onCanceled). */
package e.h.a.f.n;

public interface c_2 {
    void c();
}
