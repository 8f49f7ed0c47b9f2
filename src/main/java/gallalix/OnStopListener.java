/*
 * Callback, without arguments, for when playback stops.
 */
package gallalix;

public interface OnStopListener {

    void onStop();
}
