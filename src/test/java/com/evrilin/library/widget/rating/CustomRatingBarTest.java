/*
 * Builds a CustomRatingBar with only a shape count of 5 set, measures it without limits and checks
 * that the width comes from the default shape size and spacing.
 */
package com.evrilin.library.widget.rating;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.evrilin.library.R;
import com.evrilin.library.utils.AppCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rating bar's size from its layout attributes (density 1: a dp is a pixel). */
@RunWith(RobolectricTestRunner.class)
public class CustomRatingBarTest {

    @Test
    public void aLayoutsShapeCountKeepsTheDefaultSpacing() {
        // The bar is built after the AppCache provider is set up, because Robolectric does not
        // create the manifest's providers.
        Robolectric.setupContentProvider(AppCache.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomRatingBar bar = new CustomRatingBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hhny_base_shape_count, "5")
                .build());
        // UNSPECIFIED in both directions lets the bar report its natural size instead of a size
        // limited by a parent.
        bar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 5 shapes of 35dp and 4 gaps of 10dp
        assertEquals(215, bar.getMeasuredWidth());
    }
}
