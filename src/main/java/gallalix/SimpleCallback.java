/*
 * Callback with a single no-argument onDone method.
 */
package gallalix;

public interface SimpleCallback {

    public void onDone();

}
