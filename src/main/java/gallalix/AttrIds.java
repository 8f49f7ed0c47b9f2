package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/** Theme attributes of the caller icons. */
public final class AttrIds {
    public static final int caller_corner_icon_outgoing = R.attr.caller_corner_icon_outgoing;
    public static final int caller_corner_icon_receive = R.attr.caller_corner_icon_receive;

    private AttrIds() {
    }
}
