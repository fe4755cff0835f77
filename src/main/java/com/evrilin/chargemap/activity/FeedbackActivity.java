/*
 * Runs a charging feedback screen where the user picks tags, can pick a satisfied or dissatisfied
 * attitude, types text, can attach photos and submits everything through the presenter. mType
 * decides the layout: 1 shows the photo area and the full tag list, while 2 shows the attitude
 * choice, and each attitude click loads only the tags carrying that attitude code. Tag data
 * arrives in getTagListSuccess after loadData and is cached, so later attitude clicks filter that
 * cache without another request. mTagIdList and mCurrentAttitudeCode are shared by the click
 * handlers, setCommitBtnIsEnable and getCommitParam. A decor-view layout listener hides the commit
 * bar while the soft keyboard is open.
 */
package com.evrilin.chargemap.activity;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.SecondTagAdapter;
import com.evrilin.chargemap.bean.FeedbackTagListBean;
import com.evrilin.chargemap.contract.FeedbackContract;
import com.evrilin.chargemap.presenter.FeedbackPresenter;
import com.evrilin.chargemap.utils.MyTextWatcher;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.view.ChoicePhotoView;
import com.evrilin.chargemap.view.ScrollEditText;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SystemUtils;
import com.evrilin.library.meepo.Meepo;
import com.normelio.basework.base.BaseMvpActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 满意度反馈界面
 */
public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements FeedbackContract.View {
    /**
     * Container that the layout-change listener hides and shows; the clickable commit control is
     * mCommitTv.
     */
    private FrameLayout mCommitFl;
    private RecyclerView mSecondTagRv;
    private ConstraintLayout mAttitudeCl;
    private LinearLayout mUnSatisfactionLl;
    private ImageView mUnSatisfactionIv;
    private TextView mUnSatisfactionTv;
    private LinearLayout mSatisfactionLl;
    private ImageView mSatisfactionIv;
    private TextView mSatisfactionTv;
    private RelativeLayout mRlAddEvaluatePhotos;
    private ScrollEditText mEtAddEvaluate;
    private ChoicePhotoView mViewChoicePhoto;
    private TextView mTvAddEvaluateInputNum;
    private TextView mCommitTv;

    /**
     * Ids of the tags currently selected, in the order they were picked; it is sent as tagIdList
     * and cleared whenever the attitude changes. It is created in initData, so the click and text
     * listeners depend on initData having run before they fire.
     */
    private List<String> mTagIdList;
    private SecondTagAdapter mSecondTagAdapter;
    private View.OnLayoutChangeListener onLayoutChangeListener;
    /**
     * The two attitude codes compared against each tag's attitudeCode; mCurrentAttitudeCode keeps
     * "0" until one is picked, and in type 2 "0" keeps the commit button disabled.
     */
    private final String SATISFACTION_CODE = "1";
    private final String UN_SATISFACTION_CODE = "2";
    private String mCurrentAttitudeCode = "0";

    /**
     * No value is assigned to mType, mContactorId or mOrderDetailId in this class; the code
     * branches only on mType 1 and 2, and any other value falls into the attitude layout in
     * initView.
     */
    int mType;
    String mContactorId;
    String mOrderDetailId;

    /**
     * Last non-null tag response, kept so getTagList can filter it again on every attitude click.
     */
    private FeedbackTagListBean mFeedbackTagListBean;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_feedback;
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getTitleBar().setTitleText("充电反馈");
    }

    @Override
    public void initView() {
        Meepo.inject(this);
        mSecondTagRv = findViewById(R.id.rv_second_tag);
        TextView titleTag = findViewById(R.id.tv_title);
        mAttitudeCl = findViewById(R.id.cl_attitude);
        mUnSatisfactionLl = findViewById(R.id.ll_no_satisfaction);
        mUnSatisfactionIv = findViewById(R.id.iv_no_satisfaction);
        mUnSatisfactionTv = findViewById(R.id.tv_no_satisfaction);
        mSatisfactionLl = findViewById(R.id.ll_satisfaction);
        mSatisfactionIv = findViewById(R.id.iv_satisfaction);
        mSatisfactionTv = findViewById(R.id.tv_satisfaction);
        mRlAddEvaluatePhotos = findViewById(R.id.rl_add_evaluate_photos);
        mEtAddEvaluate = findViewById(R.id.et_add_evaluate);
        mViewChoicePhoto = findViewById(R.id.view_add_evaluate_choice_photo);
        mTvAddEvaluateInputNum = findViewById(R.id.tv_add_evaluate_input_num);
        mCommitTv = findViewById(R.id.tv_commit);
        mCommitFl = findViewById(R.id.fl_commit);

        // Limits the chooser to three photos and turns isCamera off before any picking happens.
        mViewChoicePhoto.maxCount = 3;
        mViewChoicePhoto.isCamera = false;
        // Type 1 shows photos and hides the attitude row; every other type hides photos until an
        // attitude is clicked.
        if (mType == 1) {
            mRlAddEvaluatePhotos.setVisibility(View.VISIBLE);
            mAttitudeCl.setVisibility(View.GONE);
            titleTag.setGravity(Gravity.CENTER);
            titleTag.setText(R.string.hhny_cm_feedback_charing_hint_txt);
            mEtAddEvaluate.setHint(R.string.hhny_cm_feedback_default_input_txt1);
        } else {
            mRlAddEvaluatePhotos.setVisibility(View.GONE);
            mAttitudeCl.setVisibility(View.VISIBLE);
            titleTag.setGravity(Gravity.START);
            titleTag.setText(R.string.hhny_cm_feedback_home_map_hint_txt);
            mEtAddEvaluate.setHint(R.string.hhny_cm_feedback_default_input_txt2);
        }
        initListener();
    }

    @Override
    public void initData() {
        mTagIdList = new ArrayList<>();
        //宽：（屏幕宽-48）/3
        int mSecondTagItemWidth = (int) ((DensityUtils.getScreenWH(this)[0] - DensityUtils.dp2px(this, 48)) / 3f);
        mSecondTagAdapter = new SecondTagAdapter(mSecondTagItemWidth);
        // Returning false stops the grid from scrolling vertically by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mSecondTagRv.setLayoutManager(gridLayoutManager);
        mSecondTagRv.setAdapter(mSecondTagAdapter);
        // Flips the item's own selected flag, redraws only that row and mirrors the change in
        // mTagIdList; remove(Object) drops the first matching id, so the list stays in step with
        // the flags.
        mSecondTagAdapter.setOnItemChildClickListener(
                (adapter, view, position) -> {
                    FeedbackTagListBean.SecondTagListVo isSelectItemVo = mSecondTagAdapter.getData().get(position);

                    isSelectItemVo.setSelected(!isSelectItemVo.isSelected());
                    mSecondTagAdapter.notifyItemChanged(position);
                    if (isSelectItemVo.isSelected()) {
                        mTagIdList.add(isSelectItemVo.getTagId());
                    } else {
                        mTagIdList.remove(isSelectItemVo.getTagId());
                    }
                    setCommitBtnIsEnable();
                });
    }

    @Override
    public void loadData() {
        // The response comes back through getTagListSuccess, which fills the grid or the attitude
        // row.
        presenter.getFeedbackTagList(this, mContactorId);
    }

    @Override
    public void commitSuccess() {
        ToastManager.buildManager().showToast(getString(R.string.hhny_cm_commit_feedback_success));
        finish();
    }

    @Override
    public void getTagListSuccess(FeedbackTagListBean feedbackTagListBean) {
        // A null response is ignored, so any earlier cache and list stay as they were.
        if (feedbackTagListBean != null) {
            mFeedbackTagListBean = feedbackTagListBean;
            if (mType == 1) {
                // Type 1 shows every tag without filtering by attitude.
                mSecondTagAdapter.setList(feedbackTagListBean.getTagList());
            } else if (mType == 2) {
                List<FeedbackTagListBean.FirstTagListVo> attitudeList = feedbackTagListBean.getAttitudeList();
                // In type 2 no tags are shown yet; they appear only after an attitude click, and
                // both icons start in their normal, unchecked look.
                if (attitudeList != null && !attitudeList.isEmpty()) {
                    mAttitudeCl.setVisibility(View.VISIBLE);
                    mSatisfactionLl.setVisibility(View.VISIBLE);

                    mSatisfactionIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hhny_cm_ic_satisfaction_normal));
                    mSatisfactionTv.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_8c));
                    mUnSatisfactionIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hhny_cm_ic_un_satisfaction_normal));
                    mUnSatisfactionTv.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_8c));
                } else {
                    mAttitudeCl.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Treats the window as having a keyboard when the decor bottom exceeds the visible frame
        // bottom plus the nav bar. For example, bottom 2340, r.bottom 1400, nav 130 gives 810 > 0,
        // so the bar hides; with r.bottom 2210 the result is 0 and the bar shows. A zero bottom or
        // oldBottom also hides it.
        onLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            HHLog.d("监听软键盘变化，bottom = " + bottom + ",rect.bottom = " + r.bottom + ",导航栏高度 = " + SystemUtils.getNavBarHeight());

            int navHeight = SystemUtils.getNavBarHeight();
            if (bottom == 0 || oldBottom == 0 || bottom - r.bottom - navHeight > 0) {
                mCommitFl.setVisibility(View.GONE);
            } else {
                mCommitFl.setVisibility(View.VISIBLE);
            }
        };

        getWindow().getDecorView().addOnLayoutChangeListener(onLayoutChangeListener);
        // Acts only when satisfaction is not already selected: it records code "1", swaps the
        // icons and colours, loads the tags for "1", shows the photo area and clears the old tag
        // ids.
        mSatisfactionLl.setOnClickListener(v -> {
            // 避免重复点击
            if (!mSatisfactionLl.isSelected()) {
                mCurrentAttitudeCode = SATISFACTION_CODE;
                mSatisfactionLl.setSelected(!mSatisfactionLl.isSelected());
                mUnSatisfactionLl.setSelected(false);

                mSatisfactionIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hhny_cm_ic_satisfaction_checked));
                mSatisfactionTv.setTextColor(ContextCompat.getColor(this, R.color.hhny_cm_color_2F3234));
                mUnSatisfactionIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hhny_cm_ic_un_satisfaction_normal));
                mUnSatisfactionTv.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_8c));

                mUnSatisfactionLl.setSelected(!mSatisfactionLl.isSelected());

                //重置页面
                if (mSecondTagAdapter != null) {
                    // getTagList also resets the selected flag on the returned items, so the grid
                    // matches the emptied mTagIdList.
                    mSecondTagAdapter.setList(getTagList(SATISFACTION_CODE));
                }
                mRlAddEvaluatePhotos.setVisibility(View.VISIBLE);
                // Ids from the other attitude's tags must not survive into the request, so the
                // list is emptied and the button state is recomputed.
                mTagIdList.clear();
                setCommitBtnIsEnable();
            }
            // Tracking runs on every click, including clicks the selected check skips.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mUnSatisfactionLl.setOnClickListener(v -> {
            // 避免重复点击
            if (!mUnSatisfactionLl.isSelected()) {
                mCurrentAttitudeCode = UN_SATISFACTION_CODE;
                mSatisfactionLl.setSelected(false);
                // mSatisfactionLl was just set to false, so this marks the dissatisfaction option
                // selected.
                mUnSatisfactionLl.setSelected(!mSatisfactionLl.isSelected());

                mSatisfactionIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hhny_cm_ic_satisfaction_normal));
                mSatisfactionTv.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_8c));
                mUnSatisfactionIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hhny_cm_ic_un_satisfaction_checked));
                mUnSatisfactionTv.setTextColor(ContextCompat.getColor(this, R.color.hhny_cm_color_2F3234));


                //不满意标签
                if (mSecondTagAdapter != null) {
                    mSecondTagAdapter.setList(getTagList(UN_SATISFACTION_CODE));
                }
                mRlAddEvaluatePhotos.setVisibility(View.VISIBLE);
                mTagIdList.clear();
                setCommitBtnIsEnable();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //添加评论
        mEtAddEvaluate.addTextChangedListener(new MyTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The counter shows the current length against 200; the 200 is only an argument to
                // the format string.
                mTvAddEvaluateInputNum.setText(getString(R.string.hhny_cm_feedback_edit_txt_count, s.toString().length() + "", "200"));
                setCommitBtnIsEnable();
            }
        });

        // 提交反馈
        mCommitTv.setOnClickListener(v -> {
            // Status checks apply only when at least one photo exists: status 0 shows the
            // still-uploading toast, status 1 shows the failed toast, both return without
            // submitting, and any other status goes on.
            if (mViewChoicePhoto.getPhotoList().size() > 0) {
                if (mViewChoicePhoto.getPhotoUploadStatus() == 0) {
                    ToastManager.buildManager().showErrorToast("图片正在上传请稍后发布");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (mViewChoicePhoto.getPhotoUploadStatus() == 1) {
                    ToastManager.buildManager().showErrorToast("图片上传失败，请重新上传后发布");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            presenter.commitFeedback(this, getCommitParam());
            // The event code depends on mType and is sent as soon as the request is issued, before
            // any success callback.
            TrackerUtils.normalClick(mType == 1 ? "010901" : "011001");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initListener so the decor view stops calling it after the
        // activity is destroyed.
        getWindow().getDecorView().removeOnLayoutChangeListener(onLayoutChangeListener);
        onLayoutChangeListener = null;
    }

    /**
     * 根据state选择对应标签
     */
    private List<FeedbackTagListBean.SecondTagListVo> getTagList(String state) {
        // Builds a new list holding the cached tags whose attitudeCode equals state; it returns an
        // empty list when nothing is cached, and tags with a null code never match.
        List<FeedbackTagListBean.SecondTagListVo> list = new ArrayList<>();
        if (mFeedbackTagListBean != null && mFeedbackTagListBean.getTagList() != null && !mFeedbackTagListBean.getTagList().isEmpty()) {
            for (FeedbackTagListBean.SecondTagListVo secondTagListVo : mFeedbackTagListBean.getTagList()) {
                if (state.equals(secondTagListVo.getAttitudeCode())) {
                    secondTagListVo.setSelected(false);
                    list.add(secondTagListVo);
                }
            }
        }
        return list;
    }

    private HashMap<String, Object> getCommitParam() {
        // contactorId, orderDetailId, tagIdList and attitudeCode are always put, even when null or
        // "0"; content and imgUrls are put only when non-empty. tagIdList is the mTagIdList object
        // itself.
        HashMap<String, Object> map = new HashMap<>();

        map.put("contactorId", mContactorId);
        map.put("tagIdList", mTagIdList);
        map.put("attitudeCode", mCurrentAttitudeCode);
        if (!TextUtils.isEmpty(mEtAddEvaluate.getText().toString())) {
            map.put("content", mEtAddEvaluate.getText().toString());
        }
        if (mViewChoicePhoto.getPhotoList() != null && !mViewChoicePhoto.getPhotoList().isEmpty()) {
            map.put("imgUrls", mViewChoicePhoto.getPhotoList());
        }
        map.put("orderDetailId", mOrderDetailId);

        return map;
    }


    /**
     * 提交按钮可用状态
     */
    private void setCommitBtnIsEnable() {
        // Type 1 needs at least one tag and some text. Type 2 needs an attitude plus a tag or
        // text, so attitude "2" with empty text and no tags stays disabled. Any other type leaves
        // the button as it was.
        if (mType == 1) {
            mCommitTv.setEnabled(mTagIdList.size() > 0 && mEtAddEvaluate.getText().toString().length() > 0);
        } else if (mType == 2) {
            //满意度不能为空
            if (!"0".equals(mCurrentAttitudeCode)) {
                mCommitTv.setEnabled(mTagIdList.size() > 0 || mEtAddEvaluate.getText().toString().length() > 0);
            } else {
                mCommitTv.setEnabled(false);
            }
        }
    }
}
