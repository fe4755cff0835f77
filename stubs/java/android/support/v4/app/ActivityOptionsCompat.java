package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the old support library's ActivityOptionsCompat (see ActivityCompat), the type of
 * a route's transition options in ARouter; none are made in this app.
 */
public class ActivityOptionsCompat {

    public Bundle toBundle() {
        return null;
    }
}
