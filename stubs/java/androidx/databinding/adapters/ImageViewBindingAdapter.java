// Stand-in for the AndroidX data binding runtime (not served here; see README, "Stand-ins"): the
// adapter for android:src given as a drawable.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
