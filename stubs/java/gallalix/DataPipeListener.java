/*
 * Type of the cloud config data pipe (a working replacement here, see DataPipe).
 */
package gallalix;

public interface DataPipeListener {
    void onDataReceived(String channel, String json);
}
