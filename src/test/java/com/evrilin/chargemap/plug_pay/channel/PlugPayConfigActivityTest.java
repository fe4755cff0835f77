/*
 * Drives PlugPayConfigActivity against the base class's data. One test drags the first deduction
 * row and reopens the page to read back the saved order. The other drags a SwitchButton's thumb
 * with synthetic touch events and waits for its setting request. open builds the page and waits
 * for three rows, and names joins each row's tv_name with spaces. The controller field is replaced
 * on each open, and closePage tears down whichever one is current.
 */
package com.evrilin.chargemap.plug_pay.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.ChargeMapTestBase;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.switchbutton.SwitchButton;
import com.lanrotor.pickup.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * The pay settings page's deduction order (按自定义顺序抵扣 on in the data): a row dragged to another
 * place is saved, and the page opens again in the new order; a switch turned on by dragging its
 * thumb, as a finger does, sends its setting.
 */
@RunWith(RobolectricTestRunner.class)
public class PlugPayConfigActivityTest extends ChargeMapTestBase {

    /**
     * Holds the latest built page. The first test replaces it after destroying the first instance
     * by hand.
     */
    private ActivityController<PlugPayConfigActivity> controller;

    @After
    public void closePage() {
        if (controller != null) {
            // Ends the current page's lifecycle so no activity outlives its test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aDraggedRowKeepsItsPlaceWhenThePageOpensAgain() throws IOException {
        recordRequests();
        RecyclerView list = open();
        // The starting order from the data, with names joined by single spaces.
        assertEquals("权益抵扣 积分抵扣 支付宝免密支付", names(list));
        // The first row is dragged with Start.drag. The expected order afterwards has the first
        // two names swapped.
        Start.drag(list.getChildAt(0), 2);
        // Waits for a request whose path ends with settle/order/modify, the call that saves the
        // new order.
        waitFor("the order saved", () -> requests.stream().anyMatch(r -> r[0].endsWith("settle/order/modify")));
        // The page is destroyed before reopening, so the second reading comes from what was saved
        // and not from the old list.
        controller.pause().stop().destroy();
        // Only the first two rows have traded places; the third is unchanged.
        assertEquals("积分抵扣 权益抵扣 支付宝免密支付", names(open()));
    }

    @Test
    public void aDraggedSwitchSendsTheSetting() throws Exception {
        recordRequests();
        // setup runs create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(PlugPayConfigActivity.class).setup();
        SwitchButton score = controller.get().findViewById(R.id.sb_zeekr_score);
        // A width above zero means the switch has been laid out, which the touch x positions below
        // depend on.
        waitFor("the settings", () -> score.isShown() && score.getWidth() > 0);
        long pause = SystemClock.uptimeMillis();
        // Lets more than 600 ms of uptime pass before the first touch, as the label's tap interval
        // asks.
        waitFor("the tap interval", () -> SystemClock.uptimeMillis() - pause > 600);

        // Every event uses the switch's vertical centre.
        float y = score.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The down lands 4 px inside the left padding.
        touch(score, down, down, MotionEvent.ACTION_DOWN, score.getPaddingLeft() + 4, y);
        // Ten moves, 30 ms apart, step x from a tenth of the width to the full width. For a 200 px
        // switch that is 20, 40 and so on up to 200.
        for (int i = 1; i <= 10; i++) {
            touch(score, down, down + 30 * i, MotionEvent.ACTION_MOVE, score.getWidth() * i / 10f, y);
        }
        // The up comes at the right edge, 330 ms after the down and 30 ms after the tenth move.
        touch(score, down, down + 330, MotionEvent.ACTION_UP, score.getWidth(), y);
        // The switch must already be on right after the up, before any request is checked.
        assertTrue(score.isChecked());

        waitFor("the setting sent", () -> {
            // The list is read under its own lock, since requests may be added while the stream
            // runs.
            synchronized (requests) {
                // The match needs the setting/openAndClose path and a body naming INTEGRAL with
                // open.
                return requests.stream().anyMatch(r -> r[0].contains("setting/openAndClose")
                        && r[1].contains("INTEGRAL") && r[1].contains("open"));
            }
        });
    }

    private static void touch(View view, long down, long at, int action, float x, float y) {
        // obtain takes downTime, eventTime, action, x, y and metaState 0. The event is recycled
        // after dispatch returns.
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private RecyclerView open() {
        controller = Robolectric.buildActivity(PlugPayConfigActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_pay_order);
        // The data holds three rows. The wait also covers the list's first layout.
        waitFor("the deduction order", () -> list.getChildCount() == 3);
        return list;
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's tv_name is cast to TextView. A space goes before every name except the
            // first.
            names.append(i > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText());
        }
        return names.toString();
    }
}
