/*
 * Single-method callback that a caller runs once some work has finished.
 */
package gallalix;

/**
 * 完成回调
 */
public interface CompletionCallback {
    public void onComplete();
}
