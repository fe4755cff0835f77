package com.jallaza.core.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallaza.core.common.dialog.base.ILoadingDialog;
import com.jallaza.core.common.dialog.impl.CommonLoading;
import com.lanrotor.pickup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading dialog: shown with its tip on a page, and closed by its handle. */
@RunWith(RobolectricTestRunner.class)
public class DialogProxyTest {

    @Test
    public void loadingShowsItsTipUntilClosed() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        ILoadingDialog loading = DialogProxy.getInstance().showLoading(page, "Starting the charge", true);

        assertTrue(loading.isVisible());
        assertEquals("Starting the charge",
                ((TextView) ((CommonLoading) loading).findViewById(R.id.tv_tips)).getText().toString());
        loading.close();
        assertFalse(loading.isVisible());
    }
}
