/*
 * Interface with one refresh method taking no arguments and returning nothing.
 */
package gallalix;

/**
 * 刷新逻辑
 */
public interface Refreshable {
    void refresh();
}
