package android.support.v4.content;

/**
 * Stand-in for the old support library's ContextCompat, which SmartRefreshLayout (refresh-layout-kernel,
 * built against that library, which this AndroidX app does not carry) loads with its layout:
 * AndroidX's static helpers under the old name.
 */
public class ContextCompat extends androidx.core.content.ContextCompat {
}
