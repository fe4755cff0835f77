package android.support.v4.view;

/**
 * Stand-in for the old support library's NestedScrollingParent, which SmartRefreshLayout (refresh-layout-kernel,
 * built against that library, which this AndroidX app does not carry) loads with its layout:
 * the AndroidX interface under the old name.
 */
public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
