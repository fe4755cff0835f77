// Stand-in for the AndroidX data binding runtime (not served here; see README, "Stand-ins"): the
// adapter for android:background.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
