/*
 * Receives the command whose setting changed, with its old and new states as ints.
 */
package gallalix;

/**
 * Told when a toggle command's state changes outside the app.
 */
public interface CommandHost {

    void onStateChanged(BaseCommand command, int oldState, int newState);
}
