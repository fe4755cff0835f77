/*
 * Hosts the station evaluation form in one of two modes chosen by mIsShowAsDialog. In dialog mode
 * the container and title bar are hidden and an AddEvaluateDialog is shown. Otherwise an
 * AddEvaluateView fills the full-screen container and the title bar's right text acts as its
 * submit button. The station, name, order and mode fields are never assigned in this class; they
 * are read only after Meepo.inject(this). initData adds a decor-view layout listener that infers
 * keyboard show and hide from the visible window height, and onDestroy removes it.
 */
package com.evrilin.chargemap.activity;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.dialog.AddEvaluateDialog;
import com.evrilin.chargemap.view.AddEvaluateView;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.library.meepo.Meepo;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Describe : 桩评价
 * <p>
 */
public class AddEvaluateActivity extends BaseMvpActivity {

    /**
     * Same value as the literal request code CommentActivity passes to showAddCommentPage and
     * checks in onActivityResult.
     */
    public static final int ADD_EVALUATE_REQUEST_CODE = 1003;

    private TitleBarManager mTitleBar;
    private TextView mTitleBarRightText;

    private FrameLayout mFlContainer;
    private AddEvaluateView mAddEvaluateView;

    String mStationId;

    String mStationName;

    String mOrderDetailId;

    boolean mIsShowAsDialog;

    private View.OnLayoutChangeListener mOnLayoutChangeListener;

    /**
     * Last recorded visible display-frame height in pixels. Zero means no baseline yet, so the
     * first layout pass only records it.
     */
    private int mRootViewVisibleHeight = 0;

    @Override
    public int getContentView() {
        // Sets the entry transition pair for this page; finish applies the reverse pair.
        overridePendingTransition(R.anim.hhny_cm_anim_page_bottom_in, R.anim.hhny_cm_anim_page_bottom_silent);
        return R.layout.hhny_cm_view_add_evaluate;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so this exit transition replaces the default one.
        overridePendingTransition(R.anim.hhny_cm_anim_page_bottom_silent, R.anim.hhny_cm_anim_page_bottom_out);
    }

    @Override
    public void initTitleBar() {
        mTitleBar = getTitleBar();
        mTitleBarRightText = mTitleBar.getRightTextView();
        mTitleBar.setTitleText("评价");
        mTitleBarRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitleBarRightText.setText("发布");
        // The cast requires the right text's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleBarRightText.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(this, 25);
        layoutParams.width = DensityUtils.dp2px(this, 55);
        mTitleBarRightText.setLayoutParams(layoutParams);
    }

    @Override
    public void initView() {
        Meepo.inject(this);
        mFlContainer = findViewById(R.id.fl_container);

        if (mIsShowAsDialog) {
            mFlContainer.setVisibility(View.GONE);
            hideTitleBar();
            AddEvaluateDialog addEvaluateDialog = new AddEvaluateDialog(this, mStationId, mStationName, mOrderDetailId);
            addEvaluateDialog.show(getSupportFragmentManager(), "AddEvaluateDialog");
            // The view is taken from the dialog so that the keyboard listener, touch handling and
            // onDestroy work on it in both modes.
            mAddEvaluateView = addEvaluateDialog.getAddEvaluateView();
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mAddEvaluateView = new AddEvaluateView(this, mStationId, mStationName, mOrderDetailId, false);
            mFlContainer.setVisibility(View.VISIBLE);
            mFlContainer.removeAllViews();
            mAddEvaluateView.setTitleBarRightText(mTitleBarRightText);
            mFlContainer.addView(mAddEvaluateView);
            mTitleBar.setLeftImageListening(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mAddEvaluateView.finishPage();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Submission starts disabled.
            mAddEvaluateView.enableSubmit(false);
            mTitleBarRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // submitRemark runs only when isFastClick() returns true. The button is
                    // disabled first so a second tap cannot submit again while it stays disabled.
                    if (ButtonUtils.isFastClick()) {
                        mTitleBarRightText.setEnabled(false);
                        mAddEvaluateView.submitRemark();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void initData() {
        //监听软键盘弹出
        mOnLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Measures the window area left visible, which shrinks when the soft keyboard covers
            // part of it.
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            final int visibleHeight = rect.height();
            if (mRootViewVisibleHeight == 0) {
                mRootViewVisibleHeight = visibleHeight;
                return;
            }

            if (mRootViewVisibleHeight == visibleHeight) {
                return;
            }

            // A drop of more than 200 px counts as the keyboard opening. For example, a baseline
            // of 2000 and a visible height of 1200 pass 800 as the keyboard height and make 1200
            // the new baseline. Changes of 200 px or less leave the baseline unchanged.
            if (mRootViewVisibleHeight - visibleHeight > 200) {
                if (null != mAddEvaluateView) {
                    mAddEvaluateView.showEvaluateLabel(true, mRootViewVisibleHeight - visibleHeight);
                }
                mRootViewVisibleHeight = visibleHeight;
                return;
            }
            // A rise of more than 200 px counts as the keyboard closing, so the labels are hidden.
            if (visibleHeight - mRootViewVisibleHeight > 200) {
                if (null != mAddEvaluateView) {
                    mAddEvaluateView.showEvaluateLabel(false, 0);
                }
                mRootViewVisibleHeight = visibleHeight;
            }
        };
        getWindow().getDecorView().addOnLayoutChangeListener(mOnLayoutChangeListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a down event the keyboard is hidden first, when the view's isShouldHideInput says so,
        // and the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();//当前焦点
            if (null != mAddEvaluateView && mAddEvaluateView.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window and then onTouchEvent, which matches
            // Activity.dispatchTouchEvent for non-down events.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }


    @Override
    public void loadData() {
        //do nothing
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. Back therefore closes the page only through
        // finishPage in full-screen mode and is consumed with no effect in dialog mode.
        if (!mIsShowAsDialog && null != mAddEvaluateView) {
            mAddEvaluateView.finishPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mAddEvaluateView) {
            mAddEvaluateView.onDestroy();
        }
        // Removes the listener so it no longer fires on the decor view after destruction.
        getWindow().getDecorView().removeOnLayoutChangeListener(mOnLayoutChangeListener);
        mOnLayoutChangeListener = null;
    }
}
