package android.support.v7.widget;

/**
 * Stand-in for the old support library's RecyclerView, which SmartRefreshLayout (refresh-layout-kernel,
 * built against that library, which this AndroidX app does not carry) loads with its layout:
 * AndroidX's list under the old name (the kernel asks whether a view is one, to fling it).
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(android.content.Context context) {
        super(context);
    }
}
