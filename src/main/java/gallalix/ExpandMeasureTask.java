/*
 * Runnable that stores the content view's measured height on the ExpandLayout, but only if no
 * positive height is stored yet.
 */
package gallalix;

import com.ducaller.fsdk.callmonitor.widget.ExpandLayout;

public final class ExpandMeasureTask implements Runnable {
    final ExpandLayout layout;

    public ExpandMeasureTask(ExpandLayout expandLayout) {
        this.layout = expandLayout;
    }

    @Override
    public final void run() {
        // getMeasuredHeight is 0 until the view has been measured. In that case the stored height
        // stays 0, and a later run tries again.
        if (ExpandLayout.getContentHeight(this.layout) <= 0) {
            ExpandLayout.setContentHeight(this.layout, ExpandLayout.getContentView(this.layout).getMeasuredHeight());
        }
    }
}
