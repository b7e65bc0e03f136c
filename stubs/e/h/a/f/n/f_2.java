/* Stand-in for Play services' OnSuccessListener as obfuscated e.h.a.f.n.f_2. */
package e.h.a.f.n;

public interface f_2<T> extends OnSuccessListener<T> {
}
