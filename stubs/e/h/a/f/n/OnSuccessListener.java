/* Stand-in for Play services' OnSuccessListener. */
package e.h.a.f.n;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
