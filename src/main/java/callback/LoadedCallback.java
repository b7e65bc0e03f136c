/*
 * A single-method listener for a finished load that carries no data.
 */
package callback;

public interface LoadedCallback {
    void onLoaded();
}
