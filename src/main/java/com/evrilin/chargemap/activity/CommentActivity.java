/*
 * Shows the comments for a charging station and lets the user add one. Station id, name, tag id
 * and order detail id arrive as extras written by getIntent(Context, Entry). When only an order
 * detail id is present, the station is first looked up through the charge-state API. The add icon
 * asks the presenter whether commenting is allowed. onCanCommentSuccess then either opens the add
 * page with request code 1003 or shows a notice dialog, and a successful result from that page
 * reloads the labels. Leaving by the back icon or the back key sets RESULT_OK.
 */
package com.evrilin.chargemap.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.bean.response.ChargeStateResponse;
import com.evrilin.chargemap.contract.CommentContract;
import com.evrilin.chargemap.manage.ChargeMapMeepoManager;
import com.evrilin.chargemap.presenter.CommentPresenter;
import com.evrilin.chargemap.view.CommentRefreshView;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class CommentActivity extends BaseMvpActivity<CommentPresenter> implements CommentContract.View {
    private CommentRefreshView mCommentView;

    private String mStationId;
    private String mStationName;
    private String mTagId;
    private String mOrderDetailId;
    private AlertDialog mNotAllowedCommentDialog;

    /**
     * Copies four entry params into extras under the keys initData reads; the key strings in both
     * places must stay identical.
     */
    public static Intent getIntent(Context context, Entry entry) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("key_station_id", entry.params.getString("stationId"));
        intent.putExtra("key_station_name", entry.params.getString("stationName"));
        intent.putExtra("key_tag_id", entry.params.getString("tagId"));
        intent.putExtra("key_order_detail_id", entry.params.getString("orderDetailId"));
        return intent;
    }

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_comment;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBar = getTitleBar();
        titleBar.setTitleText(getString(R.string.comment));
        titleBar.setRightImage(R.drawable.hhny_cm_selector_comment_add);
        titleBar.setLeftImageListening(view -> {
            finishWithResult();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        titleBar.setRightImageListening(view -> {
            getCanComment();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void initView() {
        mCommentView = (CommentRefreshView) findViewById(R.id.view_comment);
    }

    @Override
    public void initData() {
        mStationId = getIntent().getStringExtra("key_station_id");
        mStationName = getIntent().getStringExtra("key_station_name");
        mTagId = getIntent().getStringExtra("key_tag_id");
        mOrderDetailId = getIntent().getStringExtra("key_order_detail_id");
        // With an order detail id but no station id, the station is looked up over the network
        // first. In every other case, including both ids empty, the extras are used directly.
        if (!TextUtils.isEmpty(mOrderDetailId) && TextUtils.isEmpty(mStationId)) {
            getOrderDetail();
        } else {
            mCommentView.setStationName(mStationName);
            mCommentView.setTags(mTagId);
            mCommentView.getData(mStationId);
        }
    }

    private void getOrderDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderDetailId", mOrderDetailId);
        EnergyHttp.provide(ChargeMapApi.class).getQueryChargeState(map).call(this, new EnergyCallback<ChargeStateResponse>() {
            @Override
            public void onSuccessful(ChargeStateResponse response) {
                // A null response leaves the view empty. The station id and name from the response
                // go to both the fields and the view.
                if (response != null) {
                    // Stores the looked-up id and name in the fields, because the add-comment
                    // check and the add page read these fields.
                    mStationId = response.getStationId();
                    mStationName = response.getStationName();
                    mCommentView.setStationName(response.getStationName());
                    mCommentView.getData(response.getStationId());
                }
            }
        });
    }

    @Override
    public void loadData() {
        //do nothing
    }

    /**
     * 能否评价判断
     */
    private void getCanComment() {
        // Shows the loading dialog, then asks the presenter; the answer comes back through
        // onCanCommentSuccess.
        showLoadingDialog();
        CanCommentRequest request = new CanCommentRequest();
        // After an order-only launch, mStationId holds a value only once the lookup has succeeded.
        request.setStationId(mStationId);
        request.setOrderDetailId(mOrderDetailId);
        presenter.getCanCommentResult(request);
    }

    /**
     * 桩不能被评价弹框提示
     */
    private void showNotAllowedCommentDialog() {
        // Dismisses any earlier notice before building a new one.
        dismissNotAllowedCommentDialog();
        mNotAllowedCommentDialog = new AlertDialog.Builder(this)
                .setTitle("充电后才能进行评价哦！")
                .setNegative(false)
                .setPositive("知道了", (dialog, view) -> {
                    mNotAllowedCommentDialog.dismiss();
                }).create();
        mNotAllowedCommentDialog.show();
    }

    private void dismissNotAllowedCommentDialog() {
        // The field is reset only when the dialog was still showing; a dialog closed by its button
        // stays referenced.
        if (mNotAllowedCommentDialog != null && mNotAllowedCommentDialog.isShowing()) {
            mNotAllowedCommentDialog.dismiss();
            mNotAllowedCommentDialog = null;
        }
    }

    @Override
    public void onCanCommentSuccess(boolean canComment) {
        if (canComment) {
            // 1003 equals AddEvaluateActivity.ADD_EVALUATE_REQUEST_CODE and is matched in
            // onActivityResult.
            ChargeMapMeepoManager.showAddCommentPage(this, null, mStationName, mStationId, 1003, false);
        } else {
            showNotAllowedCommentDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add page reloads the comment labels.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            mCommentView.loadCommentLabel();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishWithResult() {
        // RESULT_OK is always returned, whether or not a comment was added.
        setResult(Activity.RESULT_OK);
        CommentActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-showing notice dialog when the activity is destroyed.
        dismissNotAllowedCommentDialog();
    }
}
