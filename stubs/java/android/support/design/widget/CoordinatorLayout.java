package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the old design library's CoordinatorLayout, which SmartRefreshLayout 2.0.x (built
 * against that library) looks for around its content: AndroidX's under the old name. This AndroidX
 * app lays out AndroidX's own, so the refresh layout finds none of these.
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
