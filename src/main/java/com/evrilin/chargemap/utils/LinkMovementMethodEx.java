/*
 * A LinkMovementMethod that finds the character under the finger and acts on the ClickableSpan
 * there. On press it stores the time and selects the span's text. On release, a URLSpan is handed
 * to the LinkClickListener instead of being opened when a listener is set, and any other span gets
 * its own onClick. Touches outside a span clear the selection and fall through to the base class.
 */
package com.evrilin.chargemap.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementMethodEx extends LinkMovementMethod {

    /**
     * Time of the last ACTION_DOWN on a span, which ACTION_UP compares against a 500 ms limit.
     */
    private long time = 0L;

    private LinkClickListener listener;

    public interface LinkClickListener{
        boolean onLinkClick(String url);
    }

    public LinkMovementMethodEx(LinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts touch coordinates to layout coordinates by subtracting the padding and
            // adding the scroll. A tap 10 px below the top padding, in a view scrolled by 40 px,
            // lands at layout y 50.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off,
                    ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    ClickableSpan span = link[0];
                    if (span instanceof URLSpan) {
                        URLSpan urlSpan = (URLSpan) span;
                        // When a listener is set, a URLSpan never reaches its own onClick. A press
                        // of 500 ms or more only clears the selection, and the event is still
                        // consumed.
                        if (listener != null) {
                            // Only a short press counts as a link click
                            if (System.currentTimeMillis() - time < 500) {
                                listener.onLinkClick(urlSpan.getURL());
                            }
                            Selection.removeSelection(buffer);
                            return true;
                        }
                    }
                    span.onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    time = System.currentTimeMillis();
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

}
