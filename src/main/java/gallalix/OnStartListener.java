/*
 * Callback, without arguments, for when playback starts.
 */
package gallalix;

public interface OnStartListener {

    void onStart();
}
