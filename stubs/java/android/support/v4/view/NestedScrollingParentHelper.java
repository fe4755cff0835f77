package android.support.v4.view;

/**
 * Stand-in for the old support library's NestedScrollingParentHelper, which SmartRefreshLayout (refresh-layout-kernel,
 * built against that library, which this AndroidX app does not carry) loads with its layout:
 * AndroidX's helper under the old name.
 */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {

    public NestedScrollingParentHelper(android.view.ViewGroup viewGroup) {
        super(viewGroup);
    }
}
