package gallalix;

/**
 * @Description: 标识接口
 */
public interface MarkerInterface {
}
