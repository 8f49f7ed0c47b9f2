/*
 * Names the four swipe ad card kinds: big, new big, small and banner.
 */
package gallalix;

/**
 * The swipe window's ad card kinds.
 */
public enum CardType {
    SWIPEBIGCARD,
    SWIPENEWBIGCARD,
    SWIPESMALLCARD,
    SWIPEBANNERCARD
}
