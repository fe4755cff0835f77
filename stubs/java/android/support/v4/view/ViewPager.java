package android.support.v4.view;

/**
 * Stand-in for the old support library's ViewPager, which SmartRefreshLayout (refresh-layout-kernel,
 * built against that library, which this AndroidX app does not carry) loads with its layout:
 * AndroidX's pager under the old name (the kernel only asks whether a view is one).
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(android.content.Context context) {
        super(context);
    }
}
