package gallalix;

/**
 * 弹出框数据更新监听器
 */
public interface UpdateListener {
	/**
	 * 弹出框数据已加载完毕
	 */
	public void onUpdate();

}
