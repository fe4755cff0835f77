package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the old support library's Fragment (see ActivityCompat), which ARouter checks a
 * fragment route's target against; no page of this app is one.
 */
public class Fragment {

    public void setArguments(Bundle args) {
    }
}
