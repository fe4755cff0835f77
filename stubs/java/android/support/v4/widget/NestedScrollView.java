package android.support.v4.widget;

/**
 * Stand-in for the old support library's NestedScrollView, which SmartRefreshLayout (refresh-layout-kernel,
 * built against that library, which this AndroidX app does not carry) loads with its layout:
 * AndroidX's view under the old name (the kernel asks whether a view is one, to fling it).
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(android.content.Context context) {
        super(context);
    }
}
