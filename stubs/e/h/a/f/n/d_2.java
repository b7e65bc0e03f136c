/* Stand-in for Play services' OnCompleteListener (obfuscated as e.h.a.f.n.d_2). */
package e.h.a.f.n;

public interface d_2<T> {
    void a(i<T> task);
}
