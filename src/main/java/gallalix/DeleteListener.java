package gallalix;

/**
 * Implemented by the fan menu host to drive delete mode and receive deletions.
 */
public interface DeleteListener {

    /**
     * Check if is deleting.
     *
     * @return true if deleting, otherwise false.
     */
    boolean isDeleteEnabled();

    /**
     * Item deleted at the position.
     *
     * @param position Position of the deleted item.
     */
    void onItemDelete(int position);
}
