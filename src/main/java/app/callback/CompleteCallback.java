/*
 * Callback receiving one boolean that says whether an operation succeeded.
 */
package app.callback;

public interface CompleteCallback {
    void onComplete(boolean success);
}
