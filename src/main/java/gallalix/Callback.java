package gallalix;

/**
 * 简单函数接口
 */

public interface Callback {
    /**
     * 调用函数，执行特定逻辑
     */
    void invoke();
}
