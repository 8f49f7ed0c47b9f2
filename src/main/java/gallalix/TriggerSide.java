/*
 * Names six trigger strip places, three per edge, and maps each to the SlideSide the window opens
 * from.
 */
package gallalix;

/**
 * Where an edge trigger strip sits: the main strip, the bottom strip and the "add" strip of each
 * side. Each opens the swipe window on its side.
 */
public enum TriggerSide {
    /**
     * The three left places share SlideSide.LEFT, so code that only cares about the side treats
     * them alike.
     */
    EnumTriggerSideLeft(SlideSide.LEFT),
    EnumTriggerSideLeftBottom(SlideSide.LEFT),
    EnumTriggerSideLeftAdd(SlideSide.LEFT),
    EnumTriggerSideRight(SlideSide.RIGHT),
    EnumTriggerSideRightBottom(SlideSide.RIGHT),
    EnumTriggerSideRightAdd(SlideSide.RIGHT);

    public final SlideSide slideSide;

    TriggerSide(SlideSide slideSide) {
        this.slideSide = slideSide;
    }
}
