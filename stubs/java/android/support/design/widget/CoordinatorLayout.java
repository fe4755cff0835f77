package android.support.design.widget;

/**
 * Stand-in for the old design support library's CoordinatorLayout, which SmartRefreshLayout (refresh-layout-kernel,
 * built against that library, which this AndroidX app does not carry) links when it looks for a
 * coordinator around its content: AndroidX's layout under the old name.
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {

    public CoordinatorLayout(android.content.Context context) {
        super(context);
    }
}
