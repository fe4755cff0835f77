/*
 * Shows the location permission explanation three times on one activity and reads, from the
 * answers that the recording callback collects, which outcome each show produced. The helper
 * showFor wires the callback, shows the fragment and drains the main looper, so the dialog's views
 * exist before anything is asserted. The steps must run in this order. The first show is answered
 * before the second one, and the permission is granted only after the second, so the two-day limit
 * and the granted shortcut each yield their own entry.
 */
package com.jallaza.market.energy.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallaza.core.common.stack.ActivityStackProxy;
import com.lanrotor.pickup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission explanation: shown when the permission is missing, at most once in two days
 * (else only a toast and "disagree"), and skipped with "agree" once the permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgainSureDialogFragmentTest {

    /**
     * Every dialog the test shows appends here, so the final assertion sees the answers in show
     * order, for example "agree", "disagree", "agree".
     */
    private final List<String> answers = new ArrayList<>();

    private PrivacyAgainSureDialogFragment showFor(AppCompatActivity page) {
        PrivacyAgainSureDialogFragment dialog = new PrivacyAgainSureDialogFragment();
        dialog.setPrivacyCallback(new PrivacyAgainSureDialogFragment.PrivacyAgainCallback() {
            @Override
            public void agree() {
                answers.add("agree");
            }

            @Override
            public void disagree() {
                answers.add("disagree");
            }
        }, PrivacyAgainSureDialogFragment.DIALOG_TYPE_LOCATION);
        dialog.show(page.getSupportFragmentManager(), "privacy");
        // Draining the main looper lets the show transaction and the dialog's creation run, so the
        // caller can query getDialog() and its views right away.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void explanationIsShownOnceInTwoDaysAndSkippedOnceGranted() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the stack's callbacks are registered once per process, with the first test's application
        ActivityStackProxy.getInstance().push(page);

        PrivacyAgainSureDialogFragment first = showFor(page);
        assertTrue(first.getDialog().isShowing());
        assertEquals(app.getString(R.string.message_permission_location_title),
                ((TextView) first.getDialog().findViewById(R.id.title_privacy_text)).getText().toString());
        // Clicking agree records the first "agree". The next show then falls within the same two
        // days.
        first.getDialog().findViewById(R.id.agree_privacy_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PrivacyAgainSureDialogFragment again = showFor(page);
        // Not being added means the fragment declined to show. As the class comment says, the
        // callback gets "disagree" instead, which is the second entry.
        assertFalse(again.isAdded());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PrivacyAgainSureDialogFragment granted = showFor(page);
        // With the permission granted the dialog is skipped again, but this time the callback
        // answers "agree", the third entry.
        assertFalse(granted.isAdded());

        assertEquals(List.of("agree", "disagree", "agree"), answers);
    }
}
