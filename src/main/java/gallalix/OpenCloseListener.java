/*
 * Callback pair with separate no-argument onOpen and onClose methods.
 */
package gallalix;

public interface OpenCloseListener{

    public void onOpen();

    public void onClose();

}
