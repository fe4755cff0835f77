package android.support.v4.view;

/**
 * Stand-in for the old support library's NestedScrollingChildHelper, which SmartRefreshLayout (refresh-layout-kernel,
 * built against that library, which this AndroidX app does not carry) loads with its layout:
 * AndroidX's helper under the old name.
 */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {

    public NestedScrollingChildHelper(android.view.View view) {
        super(view);
    }
}
