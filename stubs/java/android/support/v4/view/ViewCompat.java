package android.support.v4.view;

/**
 * Stand-in for the old support library's ViewCompat, which SmartRefreshLayout (refresh-layout-kernel,
 * built against that library, which this AndroidX app does not carry) loads with its layout:
 * AndroidX's static helpers under the old name.
 */
public class ViewCompat extends androidx.core.view.ViewCompat {
}
