package android.support.design.widget;

/**
 * Stand-in for the old design support library's AppBarLayout, which SmartRefreshLayout (refresh-layout-kernel,
 * built against that library, which this AndroidX app does not carry) links when it looks for a
 * coordinator around its content: Material's app bar under the old name, with its offset listener.
 */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public AppBarLayout(android.content.Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(listener);
    }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    }
}
