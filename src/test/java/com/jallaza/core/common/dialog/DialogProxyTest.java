/*
 * Exercises DialogProxy in two ways. showLoading puts a CommonLoading with its tip on a given
 * page, and close hides it. show for an RxDialogFragment starts an RxDialogActivity host, which
 * must keep exactly one copy of the fragment when it is recreated.
 */
package com.jallaza.core.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallaza.core.common.dialog.base.ILoadingDialog;
import com.jallaza.core.common.dialog.impl.CommonLoading;
import com.jallaza.core.common.dialog.impl.RxDialogActivity;
import com.jallaza.core.common.dialog.impl.RxDialogFragment;
import com.lanrotor.pickup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The loading dialog: shown with its tip on a page, and closed by its handle. */
@RunWith(RobolectricTestRunner.class)
public class DialogProxyTest {

    @Test
    public void loadingShowsItsTipUntilClosed() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // The returned handle is a CommonLoading here; the cast below relies on that to reach its
        // tv_tips view.
        ILoadingDialog loading = DialogProxy.getInstance().showLoading(page, "Starting the charge", true);

        assertTrue(loading.isVisible());
        assertEquals("Starting the charge",
                ((TextView) ((CommonLoading) loading).findViewById(R.id.tv_tips)).getText().toString());
        loading.close();
        assertFalse(loading.isVisible());
    }

    @Test
    public void dialogStaysShownOnceWhenItsHostIsRotated() {
        DialogProxy.getInstance().show(RxDialogFragment.Builder.Companion.newBuilder().setTitle("Sign in").build());
        // show starts a host page rather than attaching to one, so the started intent is taken
        // from the application and the activity is built from it.
        Intent host = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RxDialogActivity> controller = Robolectric.buildActivity(RxDialogActivity.class, host).setup();

        // recreate destroys and rebuilds the activity the way a rotation would, restoring its
        // fragments.
        controller.recreate();

        assertFalse(controller.get().isFinishing());
        // One fragment, not two: the restored fragment must not be added a second time by the
        // host.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        RxDialogFragment shown = (RxDialogFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("Sign in", ((TextView) shown.getDialog().findViewById(R.id.tv_title)).getText().toString());
    }
}
