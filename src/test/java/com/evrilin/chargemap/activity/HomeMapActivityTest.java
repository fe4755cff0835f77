/*
 * Opens the map home and works its two sheets. The list button shows a dialog whose recycler holds
 * the stations the API gives. The filter button shows a sheet where the "快充" choice is tapped and
 * confirmed, and the next /map/station/list request body must carry only that choice, marked
 * selected. Dialogs are found through ShadowDialog, and views inside them by a depth-first text
 * search. Each tap comes after more than 600 ms of wall time since setup or the previous tap.
 */
package com.evrilin.chargemap.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.ChargeMapTestBase;
import com.evrilin.chargemap.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The map home (route page/chargeMap/chargeMapHome): its list button shows the stations around
 * the map's centre as the API gives them, and a filter chosen on its filter sheet goes with the
 * map's station request.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapActivityTest extends ChargeMapTestBase {

    /**
     * Each test sets this before anything can fail, and closePage skips it while it is still null.
     */
    private ActivityController<HomeMapActivity> controller;

    @After
    public void closePage() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** the station list of the shown list sheet, once it has an adapter */
    private static RecyclerView stationList() {
        // getShownDialogs also lists dialogs that were dismissed, hence the isShowing check; the
        // result is null until a showing dialog has the list with an adapter, so callers poll.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            RecyclerView list = d.isShowing() ? d.findViewById(R.id.station_list_recycler) : null;
            if (list != null && list.getAdapter() != null) {
                return list;
            }
        }
        return null;
    }

    /** the view in the dialog's window whose text is this */
    private static View withText(View root, String text) {
        // contentEquals compares the CharSequence itself, so styled text still matches; children
        // are searched depth-first and the first match in child order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls waitFor with a clock condition until more than ms milliseconds of wall time have
     * passed.
     */
    private static void pause(long ms) {
        long from = System.currentTimeMillis();
        waitFor("a while", () -> System.currentTimeMillis() - from > ms);
    }

    @Test
    public void theFilterChosenReachesTheStationRequest() throws Exception {
        // Recording starts before setup so the page's requests are captured from the start.
        recordRequests();
        controller = Robolectric.buildActivity(HomeMapActivity.class).setup();
        HomeMapActivity activity = controller.get();

        pause(600);
        activity.findViewById(R.id.iv_map_nav_filter).performClick();
        // The latest dialog is the filter sheet only once it shows and its window holds a "快充"
        // view, so the poll waits for both.
        waitFor("the filter's choices", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), "快充") != null;
        });
        Dialog filter = ShadowDialog.getLatestDialog();
        withText(filter.getWindow().getDecorView(), "快充").performClick();
        // Clearing after the "快充" tap drops everything sent so far, including any request from the
        // tap itself, so only requests from the confirm remain.
        requests.clear();
        pause(600);
        filter.findViewById(R.id.screen_sure_btn).performClick();

        waitFor("the station request", () -> {
            // The list is locked while iterated, in the same way as the read below.
            synchronized (requests) {
                for (String[] r : requests) {
                    if (r[0].endsWith("/map/station/list")) {
                        return true;
                    }
                }
            }
            return false;
        });
        String body = null;
        synchronized (requests) {
            // The loop keeps the last matching body, so if several station requests went out, the
            // latest one is checked.
            for (String[] r : requests) {
                if (r[0].endsWith("/map/station/list")) {
                    body = r[1];
                }
            }
        }
        // searchConditionList is scanned by its "type" field; if no chargeType condition is there,
        // chargeType stays null.
        JsonArray conditions = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("searchConditionList");
        JsonObject chargeType = null;
        for (JsonElement c : conditions) {
            if ("chargeType".equals(c.getAsJsonObject().get("type").getAsString())) {
                chargeType = c.getAsJsonObject();
            }
        }
        // the condition carries the chosen value only
        JsonArray choices = chargeType.getAsJsonArray("dataList");
        assertEquals(1, choices.size());
        // "DC" is the dataCode sent for the "快充" choice.
        assertEquals("DC", choices.get(0).getAsJsonObject().get("dataCode").getAsString());
        assertEquals(true, choices.get(0).getAsJsonObject().get("selected").getAsBoolean());
    }

    @Test
    public void theListButtonShowsTheStationsFromTheApi() {
        controller = Robolectric.buildActivity(HomeMapActivity.class).setup();
        HomeMapActivity activity = controller.get();

        // The same tap-interval wait as pause, written inline.
        long opened = System.currentTimeMillis();
        waitFor("the tap interval", () -> System.currentTimeMillis() - opened > 600);
        activity.findViewById(R.id.iv_map_nav_list).performClick();
        // stationList() is called again on each poll because the sheet and its adapter appear only
        // after the tap.
        waitFor("the station list", () -> stationList() != null && stationList().getAdapter().getItemCount() == 2);
        RecyclerView list = stationList();
        // measure(0, 0) passes UNSPECIFIED specs, and the layout gives a 1080 by 1920 frame, so
        // the RecyclerView lays out child rows and getChildAt(0) has a view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_charging_station_name);
        assertEquals("西溪湿地东门超充站", first.getText().toString());
    }
}
