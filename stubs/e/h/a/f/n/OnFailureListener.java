/* Stand-in for Play services' OnFailureListener. */
package e.h.a.f.n;

public interface OnFailureListener {
    void onFailure(Exception e);
}
