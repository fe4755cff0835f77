/*
 * Builds a ChargeStationRecommendBottomView in a bare activity and feeds it one station, parsed
 * with Gson from JSON that has no tag field. It then lays the view out and reads the first card of
 * rv_recommend. The card must carry the station name, and its label list must be INVISIBLE.
 */
package com.evrilin.chargemap.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.ChargeStationRecommendResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The recommended stations' cards under the map. */
@RunWith(RobolectricTestRunner.class)
public class ChargeStationRecommendBottomViewTest {

    @Test
    public void aStationWithoutTagsGetsItsCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChargeStationRecommendBottomView view = new ChargeStationRecommendBottomView(activity);
        activity.setContentView(view);
        // The JSON gives name, position, charger counts, fee, hours and recent use, all as
        // strings, but no tags, which is the case under test.
        ChargeStationRecommendResponse station = new Gson().fromJson(
                "{\"stationId\":\"CM-ST-003\",\"stationName\":\"湖滨银泰充电站\",\"lat\":\"30.2578\",\"lng\":\"120.1636\","
                        + "\"ableDcCount\":\"3\",\"dcCount\":\"8\",\"electricFee\":\"1.20\",\"serviceTime\":\"00:00-24:00\",\"latelyUseTimes\":\"12\"}",
                ChargeStationRecommendResponse.class);

        // initData gets null first and false last. The one-station list is the only data.
        view.initData(null, Collections.singletonList(station), false);
        // The view is measured and laid out by hand at 1080 wide so the RecyclerView has room to
        // create its first card.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        // Drains posted work, such as the list's layout pass, before the children are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView cards = view.findViewById(R.id.rv_recommend);
        TextView title = cards.getChildAt(0).findViewById(R.id.tv_station_title);
        assertEquals("湖滨银泰充电站", title.getText().toString());
        // INVISIBLE rather than GONE, so the label row keeps its space on the card.
        assertEquals(View.INVISIBLE, cards.getChildAt(0).findViewById(R.id.rv_label).getVisibility());
    }
}
