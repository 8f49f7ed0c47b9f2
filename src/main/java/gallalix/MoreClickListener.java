package gallalix;

/**
 * Used by the more and setting buttons; without one they hide the float card.
 */
public interface MoreClickListener {
    void onMoreClick();
}
