package gallalix;

/**
 * Used by the more and setting buttons; without one they show the setting card.
 */
public interface MoreClickListener {
    void onMoreClick();
}
