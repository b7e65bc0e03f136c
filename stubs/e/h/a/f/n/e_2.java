/* Stand-in for Play services' OnFailureListener as obfuscated e.h.a.f.n.e_2 (b = onFailure). */
package e.h.a.f.n;

public interface e_2 extends OnFailureListener {
    void b(Exception e);

    @Override
    default void onFailure(Exception e) {
        b(e);
    }
}
