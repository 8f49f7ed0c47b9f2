/*
 * One callback, given the item whose action just ran.
 */
package gallalix;

/**
 * Told after a fan menu item's own action has run.
 */
public interface MenuItemClickListener {

    void onMenuItemClick(FanMenuItem item);
}
