/*
 * Wraps a view in a FrameLayout that takes over the child's layout params and is filled by the
 * child. The two overrides save and restore only the wrapper's own state, not its children's.
 */
package gallalix;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class WrapperFrameLayout extends FrameLayout {
    static ViewGroup wrap(View childView) {
        WrapperFrameLayout root = new WrapperFrameLayout(childView.getContext());
        final ViewGroup.LayoutParams lp = childView.getLayoutParams();
        if (lp != null) {
            root.setLayoutParams(lp);
        }
        // The child fills the wrapper, so the params the wrapper took over decide the size on
        // screen.
        childView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.addView(childView);
        return root;
    }

    public WrapperFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Child views are skipped, so their id-keyed state is neither saved nor restored by the
        // normal hierarchy pass through this wrapper.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }
}
