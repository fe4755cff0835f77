/*
 * Opens the rights and benefits page and checks that the plate and the total deduction show as the
 * API data gives them.
 */
package com.evrilin.chargemap.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evrilin.chargemap.ChargeMapTestBase;
import com.evrilin.chargemap.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The rights and benefits page: the user's rights of the data (one package, 充电权益包 of 浙A12345)
 * shown with its total deduction.
 */
@RunWith(RobolectricTestRunner.class)
public class RightsAndBenefitsActivityTest extends ChargeMapTestBase {

    private ActivityController<RightsAndBenefitsActivity> controller;

    @After
    public void closePage() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheTotalDeduction() {
        controller = Robolectric.buildActivity(RightsAndBenefitsActivity.class).setup();
        // The wait ends once tv_sum_money can be found, not once it has text; the text checks
        // follow at once.
        waitFor("the rights", () -> controller.get().findViewById(R.id.tv_sum_money) != null);
        TextView plate = controller.get().findViewById(R.id.tv_license_plate);
        TextView sum = controller.get().findViewById(R.id.tv_sum_money);
        assertEquals("浙A12345", plate.getText().toString());
        // The total must match exactly, in two-decimal form.
        assertEquals("80.00", sum.getText().toString());
    }
}
