/* Stand-in for Play services' SuccessContinuation. */
package e.h.a.f.n;

public interface SuccessContinuation {
    i then(Object result) throws Exception;
}
