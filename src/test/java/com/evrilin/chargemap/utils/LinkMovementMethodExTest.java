/*
 * Checks that LinkMovementMethodEx runs a HhClickableSpan's click when the span covers a
 * TextView's whole text and gets a down and an up at the same point. It also checks that nothing
 * reaches the method's own URL callback. Both callbacks write into one list, so its contents show
 * which one fired and how many times.
 */
package com.evrilin.chargemap.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Taps on the links of a text view that uses this movement method. */
@RunWith(RobolectricTestRunner.class)
public class LinkMovementMethodExTest {

    @Test
    public void aTappedClickableSpanRunsItsClick() {
        // A bare activity gives the text view a window to be attached to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        SpannableString text = new SpannableString("用户协议");
        // The span covers the whole text, so a touch on any glyph falls inside it.
        text.setSpan(new HhClickableSpan((widget, span) -> clicks.add("span")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = new TextView(activity);
        view.setText(text);
        // The URL callback adds to the same list, so a URL reaching it would show up beside span.
        LinkMovementMethodEx method = new LinkMovementMethodEx(url -> clicks.add(url));
        view.setMovementMethod(method);
        activity.setContentView(view);
        // Measuring at 1080 wide and laying out gives the text a layout, which is needed to map a
        // touch's x, y to a character offset.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());

        long now = SystemClock.uptimeMillis();
        // A down and an up at (5, 5), inside the first character and 50 ms apart, make one tap.
        method.onTouchEvent(view, (Spannable) view.getText(), MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        method.onTouchEvent(view, (Spannable) view.getText(), MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));

        // Exactly one entry: the span ran once and the URL callback never ran.
        assertEquals(List.of("span"), clicks);
    }
}
