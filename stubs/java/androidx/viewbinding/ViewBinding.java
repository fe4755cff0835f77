// Stand-in for the AndroidX view binding runtime (not served here; see README, "Stand-ins"): a
// generated binding of a layout.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
