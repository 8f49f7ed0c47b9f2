/*
 * Runnable that lets GlobalConfigs.syncFloatSearch be posted as a delayed task.
 */
package gallalix;

final class FloatSearchSyncTask implements Runnable {
    @Override
    public void run() {
        GlobalConfigs.syncFloatSearch();
    }
}
