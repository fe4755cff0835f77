// Stand-in for the AndroidX data binding runtime (not served here; see README, "Stand-ins"): the
// adapter for android:checked, which leaves an unchanged state alone.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
