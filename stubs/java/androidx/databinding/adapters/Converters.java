// Stand-in for the AndroidX data binding runtime (not served here; see README, "Stand-ins"): turns a
// colour given where a drawable is wanted into a drawable.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
