/*
 * Shows an evaluation form as a fixed-height bottom sheet that hosts an AddEvaluateView built in
 * code, and finishes the hosting activity when the sheet is dismissed. onCreateView inflates the
 * binding and hands the dialog's own submit button, bottom bar, checkbox and notice text to that
 * view. onStart then sizes the sheet and attaches the behavior, which the view's star-change
 * callback uses to expand the sheet. A layout listener watches the visible window height to tell
 * the view when the soft keyboard opens or closes, and a custom touch dispatch hides the keyboard
 * on presses the view selects. onDestroyView detaches the behavior callback and the layout
 * listener.
 */
package com.evrilin.chargemap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.databinding.HhnyCmDialogAddEvaluateBinding;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.view.AddEvaluateView;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;
import com.normelio.basework.base.BaseMvpActivity;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AddEvaluateDialog extends BottomSheetDialogFragment {

    /**
     * Used to build the hosted view and cast to BaseMvpActivity on dismiss, so it must be that
     * activity or the cast throws.
     */
    private Context mContext;
    private HhnyCmDialogAddEvaluateBinding mBinding;

    /**
     * Assigned only in onStart, so a star change before then finds it null and leaves the sheet as
     * it is.
     */
    private BottomSheetBehavior mBehavior;
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback;
    private AddEvaluateView mAddEvaluateView;

    private String mStationId, mStationName, mOrderDetailId;
    /**
     * Zero means no baseline has been taken yet; after that it holds the visible height at which
     * the keyboard state was last decided.
     */
    private int mRootViewVisibleHeight = 0;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public AddEvaluateDialog(Context context, String stationId, String stationName, String orderDetailId) {
        this.mContext = context;
        this.mStationId = stationId;
        this.mStationName = stationName;
        this.mOrderDetailId = orderDetailId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置背景
        setStyle(STYLE_NORMAL, R.style.hhny_cm_BottomSheetDialogBg);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), getTheme()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // On each press, asks the hosted view whether the focused view and touch point
                // call for hiding the keyboard, then lets the normal dispatch run.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getCurrentFocus();
                    if (mAddEvaluateView != null && mAddEvaluateView.isShouldHideInput(view, ev)) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    return super.dispatchTouchEvent(ev);
                }
                // Other actions go to the window first and fall back to onTouchEvent, the same
                // order the default Dialog dispatch uses.
                if (getWindow().superDispatchTouchEvent(ev)) return true;
                return onTouchEvent(ev);
            }
        };
        return bottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = HhnyCmDialogAddEvaluateBinding.inflate(inflater);
        initView();
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.tvDialogSubmit.setOnClickListener(v -> {
            // The click proceeds only when isFastClick returns true; otherwise it is just tracked
            // and ignored.
            if (!ButtonUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The button is disabled before submitRemark runs so it cannot start a second submit,
            // and nothing in this class turns it back on.
            mBinding.tvDialogSubmit.setEnabled(false);
            mAddEvaluateView.submitRemark();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The top corner radius is 10 by default and 1 on the radar channel; the last four entries
        // of the array are zero.
        float topLeftVal = 10;
        if (ChannelUtils.INSTANCE.isRadar()) {
            topLeftVal = 1;
        }
        mBinding.getRoot().setBackground(new DrawableUtils(mContext).setBackgroundColor(R.color.hhny_cm_white)
                .setCornerRadii(new float[]{topLeftVal, topLeftVal, topLeftVal, topLeftVal, 0, 0, 0, 0}).build());

        // The view is created here on every onCreateView, so any earlier instance is replaced
        // along with the binding.
        mAddEvaluateView = new AddEvaluateView(mContext, mStationId, mStationName, mOrderDetailId, true);
        mAddEvaluateView.setTitleBarRightText(mBinding.tvDialogSubmit);
        mAddEvaluateView.setLlAddEvaluateBottom(mBinding.llDialogAddEvaluateBottom);
        mAddEvaluateView.setCbAddEvaluate(mBinding.cbDialogAddEvaluate);
        mAddEvaluateView.setTvAddEvaluateNeedKnow(mBinding.tvDialogAddEvaluateNeedKnow);
        // Runs after the four setters so the listeners are attached to the dialog's views handed
        // over just above.
        mAddEvaluateView.reInitListener();
        // Submit starts disabled and is left to the hosted view to enable.
        mAddEvaluateView.enableSubmit(false);
        mAddEvaluateView.setEvaluateStarChangeCallback(new AddEvaluateView.EvaluateStarChangeCallback() {
            @Override
            public void onEvaluateStarChange() {
                //评分变化时，若sheet的状态不是展开状态，展开sheet
                if (mBehavior != null && mBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        // Clearing first keeps the container holding only this new view.
        mBinding.flDialogContainer.removeAllViews();
        mBinding.flDialogContainer.addView(mAddEvaluateView);

        // Example: first callback sees 2000px and stores it; at 1200px the drop of 800 exceeds
        // 200, so the label call gets (true, 800) and the baseline becomes 1200; back at 2000px
        // the rise of 800 gives (false, 0) and the baseline returns to 2000.
        mOnGlobalLayoutListener = () -> {
            Rect rect = new Rect();
            mBinding.getRoot().getWindowVisibleDisplayFrame(rect);
            int rootViewVisibleHeight = rect.height();
            //第一次获取时，记录可视高度
            if (mRootViewVisibleHeight == 0) {
                mRootViewVisibleHeight = rootViewVisibleHeight;
                return;
            }
            //可视高度没有变化，不处理
            if (mRootViewVisibleHeight == rootViewVisibleHeight) {
                return;
            }
            //根据阈值来判断，此处阈值单位为px，200表示高度的变化200px
            if (mRootViewVisibleHeight - rootViewVisibleHeight > 200) {//软键盘打开
                if (mAddEvaluateView != null) {
                    mAddEvaluateView.showEvaluateLabel(true, mRootViewVisibleHeight - rootViewVisibleHeight);//隐藏评价标签
                }
                mRootViewVisibleHeight = rootViewVisibleHeight;
                return;
            }
            if (rootViewVisibleHeight - mRootViewVisibleHeight > 200) {//软键盘隐藏
                if (mAddEvaluateView != null) {
                    mAddEvaluateView.showEvaluateLabel(false, 0);//展示评价标签
                }
                mRootViewVisibleHeight = rootViewVisibleHeight;
            }
        };
        mBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // design_bottom_sheet is the sheet container inside BottomSheetDialog; its height is
        // forced to 632dp here.
        FrameLayout bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
        bottomSheet.getLayoutParams().height = DensityUtils.dp2px(mContext, 632);
        //初始化状态
        mBehavior = BottomSheetBehavior.from(bottomSheet);
        // Collapsed height is 229dp and dragging is off, so only code such as the star-change
        // callback moves the sheet between states.
        mBehavior.setPeekHeight(DensityUtils.dp2px(getContext(), 229));
        mBehavior.setDraggable(false);//是否可以通过滑动改变高度
        mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Reaching the hidden state tells the hosted view to finish its page.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mAddEvaluateView.finishPage();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        };
        mBehavior.addBottomSheetCallback(mBottomSheetCallback);
        // Any dismissal, including a cancel, finishes the host activity as well.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((BaseMvpActivity) mContext).finish();
            }
        });
    }

    /**
     * Returns null until onCreateView has run.
     */
    public AddEvaluateView getAddEvaluateView() {
        return mAddEvaluateView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBehavior != null) {
            mBehavior.removeBottomSheetCallback(mBottomSheetCallback);
        }
        // Uses the binding from the destroyed view, which still holds the same root the listener
        // was added to.
        mBinding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        mOnGlobalLayoutListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
