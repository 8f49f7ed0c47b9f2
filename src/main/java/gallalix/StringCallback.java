/*
 * Callback that receives one String result through onResult.
 */
package gallalix;

public interface StringCallback {
    public void onResult(String result);

}
