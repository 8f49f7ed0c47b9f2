/*
 * Names the states of a scan-and-clean process for callers to switch on.
 */
package gallalix;

public enum CleanState {
    STATE_SCANNING,
    STATE_SCAN_FINISHED,
    STATE_CLEANING,
    STATE_CLEAN_FINISHED,
    STATE_FAKE_RESCAN
}
