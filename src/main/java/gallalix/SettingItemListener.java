/*
 * Callback given the type of the settings item whose row was clicked.
 */
package gallalix;

public interface SettingItemListener {

    public void onItemClick(int type);
}
