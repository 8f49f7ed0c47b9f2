/*
 * Callback with a single no-argument onAction method.
 */
package gallalix;

public interface ActionListener {

    public void onAction();
}
