package gallalix;

/**
 * 标记接口
 */
public interface Marker {

}
