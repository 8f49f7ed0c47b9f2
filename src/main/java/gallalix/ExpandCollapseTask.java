/*
 * Posted by CallTagExpandView.createView. It collapses the card's ExpandLayout with no animation
 * by clearing isExpanded and setting the expanding child's height to 0.
 */
package gallalix;

import com.ducaller.fsdk.callmonitor.widget.ExpandLayout;

final class ExpandCollapseTask implements Runnable {
    final CallTagExpandView owner;

    ExpandCollapseTask(CallTagExpandView calltagexpandview) {
        owner = calltagexpandview;
    }

    @Override
    public final void run() {
        ExpandLayout layout = owner.expandLayout;
        layout.isExpanded = false;
        ExpandLayout.setViewHeight(layout.expandView, 0);
    }
}
