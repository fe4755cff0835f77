package com.evrilin.chargemap.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrilin.chargemap.ChargeMapTestBase;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.request.AddEvaluateRequest;
import com.evrilin.chargemap.bean.response.CommentListResponse;
import com.evrilin.chargemap.model.AddEvaluateModel;
import com.evrilin.module.http.config.EnergyCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on station CM-ST-001 added as the add-evaluate screen sends it, then the station's
 * comment page lists it first, above the one the station had.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends ChargeMapTestBase {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void closePages() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void anAddedCommentIsListedFirst() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controllers.add(host);
        AddEvaluateRequest request = new AddEvaluateRequest();
        request.setStationId("CM-ST-001");
        request.setOrderDetailId("CMOD-1001");
        request.setContent("夜里也有空桩，充电很快");
        List<String> added = new ArrayList<>();
        new AddEvaluateModel().requestAddEvaluate(host.get(), request, new EnergyCallback<String>() {
            @Override
            public void onSuccessful(String remarkId) {
                added.add(remarkId);
            }
        });
        waitFor("the comment to be added", () -> !added.isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("key_station_id", "CM-ST-001")
                .putExtra("key_station_name", "西溪湿地东门超充站");
        ActivityController<CommentActivity> page = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        controllers.add(page);
        RecyclerView list = page.get().findViewById(R.id.rv_comment_detail);
        waitFor("the comment list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        @SuppressWarnings("unchecked")
        List<CommentListResponse.RecordsBean> comments =
                ((BaseQuickAdapter<CommentListResponse.RecordsBean, ?>) list.getAdapter()).getData();
        assertEquals("夜里也有空桩，充电很快", comments.get(0).getContent());
        assertEquals("桩很好找，充电速度快", comments.get(1).getContent());
    }
}
