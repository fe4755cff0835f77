package com.evrilin.chargemap.plug_pay.channel;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.ChargeMapTestBase;
import com.evrilin.chargemap.R;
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
 * place is saved, and the page opens again in the new order.
 */
@RunWith(RobolectricTestRunner.class)
public class PlugPayConfigActivityTest extends ChargeMapTestBase {

    private ActivityController<PlugPayConfigActivity> controller;

    @After
    public void closePage() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aDraggedRowKeepsItsPlaceWhenThePageOpensAgain() throws IOException {
        recordRequests();
        RecyclerView list = open();
        assertEquals("权益抵扣 积分抵扣 支付宝免密支付", names(list));
        Start.drag(list.getChildAt(0), 2);
        waitFor("the order saved", () -> requests.stream().anyMatch(r -> r[0].endsWith("settle/order/modify")));
        controller.pause().stop().destroy();
        assertEquals("积分抵扣 权益抵扣 支付宝免密支付", names(open()));
    }

    private RecyclerView open() {
        controller = Robolectric.buildActivity(PlugPayConfigActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_pay_order);
        waitFor("the deduction order", () -> list.getChildCount() == 3);
        return list;
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(i > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText());
        }
        return names.toString();
    }
}
