/*
 * An activity base with two helpers. One sets fitsSystemWindows on the root of the layout given to
 * setContentView. The other makes the status bar transparent and then picks dark or light text.
 */
package com.garnodex.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    public void setContentLayoutFitsSystemWindows(boolean fitSystemWindows) {
        // Child 0 of the content frame is the view set by setContentView. Before that call it is
        // null, and the method changes nothing.
        View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(fitSystemWindows);
        }
    }

    public void updateStatusBarTextStyle(boolean isDarkText) {
        StatusBarStyler.makeStatusBarTransparent(this);
        StatusBarStyler.applyStatusBarText(this, isDarkText);
    }
}
