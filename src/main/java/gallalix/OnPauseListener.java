/*
 * Callback, without arguments, for when playback is paused.
 */
package gallalix;

public interface OnPauseListener {

    void onPause();
}
