/*
 * Drives the comment screens through Robolectric. One test adds a comment through
 * AddEvaluateModel, then opens the station's comment page and checks the new comment sits first.
 * Others cover the comment page opened with only an order id, whose add button sends a can-comment
 * request with the station, and the add-evaluate rating, whose star count picks the sub-tag list
 * and description. The last two cover the my-comment image grid opening the tapped image and a
 * star bar grown past its star count. Every controller a test builds goes into one list that the
 * @After method destroys.
 */
package com.evrilin.chargemap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrilin.chargemap.ChargeMapTestBase;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.request.AddEvaluateRequest;
import com.evrilin.chargemap.bean.response.CommentListResponse;
import com.evrilin.chargemap.model.AddEvaluateModel;
import com.evrilin.chargemap.view.ratingbar.StarRatingBar;
import com.evrilin.module.http.config.EnergyCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A comment on station CM-ST-001 added as the add-evaluate screen sends it, then the station's
 * comment page lists it first, above the one the station had. A rating on the add-evaluate screen
 * picks the level of its score. My comment's image grid opens the tapped image.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends ChargeMapTestBase {

    /**
     * JUnit makes a new test object for each test method, so this list only ever holds the current
     * test's controllers, host activities included.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void closePages() {
        // Each controller runs pause, stop and destroy in lifecycle order, in the order the test
        // added them.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void anAddedCommentIsListedFirst() {
        // A plain AppCompatActivity serves only as the host that the model's request is given; it
        // is closed with the pages.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controllers.add(host);
        AddEvaluateRequest request = new AddEvaluateRequest();
        request.setStationId("CM-ST-001");
        request.setOrderDetailId("CMOD-1001");
        request.setContent("夜里也有空桩，充电很快");
        request.setRemarkLevelId("T5");
        List<String> added = new ArrayList<>();
        // The callback only records the returned remark id; the test then polls the list until it
        // holds an entry.
        new AddEvaluateModel().requestAddEvaluate(host.get(), request, new EnergyCallback<String>() {
            @Override
            public void onSuccessful(String remarkId) {
                added.add(remarkId);
            }
        });
        waitFor("the comment to be added", () -> !added.isEmpty());

        // This page is opened by station id and name, unlike the order-only page in the next test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("key_station_id", "CM-ST-001")
                .putExtra("key_station_name", "西溪湿地东门超充站");
        ActivityController<CommentActivity> page = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        controllers.add(page);
        RecyclerView list = page.get().findViewById(R.id.rv_comment_detail);
        // The count of 2 is the added comment plus the one the station had; the adapter is checked
        // for null first because it is absent until the page sets one.
        waitFor("the comment list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // The cast holds because the list's adapter is a BaseQuickAdapter over RecordsBean;
        // getData gives the rows in shown order, so index 0 is the top row.
        @SuppressWarnings("unchecked")
        List<CommentListResponse.RecordsBean> comments =
                ((BaseQuickAdapter<CommentListResponse.RecordsBean, ?>) list.getAdapter()).getData();
        assertEquals("夜里也有空桩，充电很快", comments.get(0).getContent());
        assertEquals("桩很好找，充电速度快", comments.get(1).getContent());
    }

    @Test
    public void openedWithOnlyAnOrderTheAddButtonAsksForItsStation() throws Exception {
        recordRequests();
        // No station id is given, only an order detail id, so the page has to get its station from
        // what it loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("key_order_detail_id", "CMOD-1002");
        ActivityController<CommentActivity> page = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        controllers.add(page);
        RecyclerView list = page.get().findViewById(R.id.rv_comment_detail);
        // Waiting for a non-empty list first means the page has loaded before the add button is
        // tapped.
        waitFor("the station's comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        page.get().findViewById(R.id.iv_title_bar_right).performClick();
        waitFor("the can-comment request", () -> requests.stream().anyMatch(r -> r[0].contains("remark/can")));
        // r[0] is matched against the request's path and r[1] holds its body; the body is also the
        // assertion message, so a failure shows what was sent.
        String[] can = requests.stream().filter(r -> r[0].contains("remark/can")).findFirst().get();
        assertTrue(can[1], can[1].contains("\"stationId\":\"CM-ST-001\""));
    }

    @Test
    public void aRatingOffersItsLevelsSubTags() {
        // This screen takes plain "stationId" and "orderDetailId" extras, not the key_ names of
        // the comment page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEvaluateActivity.class)
                .putExtra("stationId", "CM-ST-001")
                .putExtra("orderDetailId", "CMOD-1002");
        ActivityController<AddEvaluateActivity> page = Robolectric.buildActivity(AddEvaluateActivity.class, intent).setup();
        controllers.add(page);
        StarRatingBar stars = page.get().findViewById(R.id.star_rating);
        RecyclerView subTags = page.get().findViewById(R.id.rv_add_evaluate_label);
        // The star is set again on every poll until the sub-tag adapter exists, so the last rating
        // is set once the levels are there.
        waitFor("the rating levels", () -> {
            stars.setStar(4);
            return subTags.getAdapter() != null;
        });
        // After a rating, the title bar's right text is enabled.
        assertTrue(page.get().findViewById(R.id.tv_title_bar_right_text).isEnabled());
        // Four stars give 2 sub-tags; five stars give 3 and the description "超赞".
        assertEquals(2, subTags.getAdapter().getItemCount());

        stars.setStar(5);
        assertEquals(3, subTags.getAdapter().getItemCount());
        assertEquals("超赞", ((TextView) page.get().findViewById(R.id.tv_star_desc)).getText().toString());
    }

    @Test
    public void myCommentWithVideosPreviewsTheTappedImage() {
        CommentListResponse.RecordsBean comment = new CommentListResponse.RecordsBean();
        comment.setContent("桩很好找，充电速度快");
        // Three image URLs and, below, two video URLs are set on the same comment.
        comment.setImgUrls(new ArrayList<>(Arrays.asList("https://img.example/1.jpg", "https://img.example/2.jpg", "https://img.example/3.jpg")));
        List<CommentListResponse.VideoInfoBean> videos = new ArrayList<>();
        for (String url : new String[]{"https://img.example/a.mp4", "https://img.example/b.mp4"}) {
            CommentListResponse.VideoInfoBean video = new CommentListResponse.VideoInfoBean();
            video.setVideoUrl(url);
            videos.add(video);
        }
        comment.setVideoInfo(videos);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class)
                .putExtra("stationName", "西溪湿地东门超充站")
                .putExtra("commentInfo", comment);
        ActivityController<MyCommentActivity> page = Robolectric.buildActivity(MyCommentActivity.class, intent).setup();
        controllers.add(page);
        RecyclerView grid = page.get().findViewById(R.id.rv_image);
        // The grid ends with 3 children, the image count, so the two videos add no cells.
        waitFor("the image grid", () -> grid.getChildCount() == 3);

        // the grid holds the three images only: its second cell is the second image
        grid.getChildAt(1).findViewById(R.id.iv_image_bg).performClick();
        // getNextStartedActivity takes the intent the tap started; its data holds the URL of the
        // tapped image.
        Intent preview = shadowOf(page.get()).getNextStartedActivity();
        assertNotNull(preview);
        assertEquals("https://img.example/2.jpg", String.valueOf(preview.getData()));
    }

    @Test
    public void aRaisedStarCountTakesARatingOnItsNewStar() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controllers.add(host);
        // The bar is built in code with an empty attribute set, so only the calls below set its
        // stars.
        StarRatingBar stars = new StarRatingBar(host.get(), Robolectric.buildAttributeSet().build());
        stars.setStarCount(6);
        // setStarCount(6) comes first, so setStar(6) rates the sixth star.
        stars.setStar(6);
        // One child view per star: six stars give six children.
        assertEquals(6, stars.getChildCount());
    }
}
