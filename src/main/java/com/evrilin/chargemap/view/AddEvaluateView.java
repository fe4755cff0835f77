/*
 * Builds and runs a station evaluation form: a star rating picks a server-supplied remark level
 * whose sub-tags fill a grid, while a text field, a popup row of hashtag labels and a photo picker
 * collect the rest. The constructor inflates the layout, applies dialog or page styling, wires
 * adapters and listeners, then requests the guidance URL and the levels. A star change maps the
 * score to a level index through mStarPosition, stores it in choosePosition and enables submit.
 * submitRemark validates and sends one AddEvaluateRequest through AddEvaluateModel. The context
 * must be a BaseMvpActivity, and onDestroy releases dialogs, popup and worker thread.
 */
package com.evrilin.chargemap.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.AddEvaluateRequest;
import com.evrilin.chargemap.bean.response.EvaluateRemarkResponse;
import com.evrilin.chargemap.bean.response.GoodLabelResponse;
import com.evrilin.chargemap.dialog.EvaluateTipsDialog;
import com.evrilin.chargemap.model.AddEvaluateModel;
import com.evrilin.chargemap.utils.EvaluateUtils;
import com.evrilin.chargemap.view.ratingbar.StarRatingBar;
import com.evrilin.common.easypopup.EasyPopup;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.base.BaseMvpActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Inflates into itself, so this view is the root of its layout; mIsShowAsDialog switches padding,
 * the title row and subtitle placement between dialog and full-page use.
 */
public class AddEvaluateView extends ConstraintLayout {
    private StarRatingBar mStarRatingBar;
    private ScrollEditText mEtAddEvaluate;
    private ChoicePhotoView mViewChoicePhoto;
    private RecyclerView mRvLabel;
    private RecyclerView mRvAddEvaluateGoodLabel;
    private CheckBox mCbAddEvaluate;
    private RelativeLayout mRlAddComment;
    private RelativeLayout mRlAddEvaluatePhotos;
    private TextView mTvAddEvaluateInputNum;
    private TextView mTvAddEvaluateNeedKnow;
    private TextView mTvStarDesc;
    private TextView mTitleBarRightText;
    private TextView mTvStationName;
    private TextView mTvSubTitle;
    private RelativeLayout mRlDialogTitle;
    private ImageView mIvDialogClose;
    private LinearLayout mLlAddEvaluateBottom;
    private LinearLayout mLlComment;
    /**
     * Guidance page URL used by the "need know" link and the tips dialog; empty until
     * requestRemarkUrl answers, null after a failed request.
     */
    private String remarkUrl = "";
    private List<EvaluateRemarkResponse> mRemarkList;
    private EvaluateRemarkChildAdapter mRemarkChildAdapter;
    private List<EvaluateRemarkResponse.EvaluateRemarkChildResponse> mChildList;
    /**
     * Index into mRemarkList of the level picked by stars; -1 means no level yet, which
     * submitRemark, getAddEvaluateRequest and finishPage all test.
     */
    private int choosePosition = -1;
    /**
     * Maps each level's score to its index in mRemarkList, e.g. scores 1.0 to 5.0 in order map 3.0
     * to 2; a score present twice keeps the later index, and lookups need an exact float match.
     */
    private HashMap<Float, Integer> mStarPosition = new HashMap<>();
    private AlertDialog mConfirmTipDialog;
    private List<GoodLabelResponse> mGoodLabelList;
    private EvaluateGoodLabelAdapter mEvaluateGoodLabelAdapter;
    private Context mContext;
    private String mStationId;
    private String mOrderDetailId;
    private AlertDialog mSensitiveWordsDialog;
    private EvaluateTipsDialog mEvaluateTipsDialog;
    private String mStationName;
    private boolean mIsShowAsDialog;
    private EasyPopup mAgreementPopup;
    /**
     * Worker thread handler used only to time the agreement popup's automatic dismissal.
     */
    private Handler mWorkHandler;
    private HandlerThread handlerThread;
    /**
     * Milliseconds the agreement popup stays up before it is dismissed automatically.
     */
    private int delayTime = 1500;
    /**
     * Popup holding the hashtag label row; it floats above the keyboard instead of sitting inside
     * this layout.
     */
    private PopupWindow mPopupWindow;
    private AddEvaluateModel mAddEvaluateModel = new AddEvaluateModel();
    private EvaluateStarChangeCallback mEvaluateStarChangeCallback;
    /**
     * Last formatted text written back by the text watcher, compared against incoming text so the
     * watcher's own setText does not reformat in a loop.
     */
    private String previousContent = "";

    /**
     * Ids and mode are stored before initView, because initView reads mIsShowAsDialog and
     * mStationName and starts the network requests.
     */
    public AddEvaluateView(Context context, String stationId, String stationName, String orderDetailId, boolean isShowAsDialog) {
        super(context);
        mContext = context;
        this.mStationId = stationId;
        this.mOrderDetailId = orderDetailId;
        this.mStationName = stationName;
        this.mIsShowAsDialog = isShowAsDialog;
        initView();
    }

    public void setEvaluateStarChangeCallback(EvaluateStarChangeCallback evaluateStarChangeCallback) {
        mEvaluateStarChangeCallback = evaluateStarChangeCallback;
    }

    /**
     * setPopupLabelList must run before initData, since initData builds the label adapter on
     * mRvAddEvaluateGoodLabel, which exists only inside the popup view.
     */
    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_activity_add_evaluate_view, this);
        mRlAddComment = inflate.findViewById(R.id.rl_add_comment);
        mTvStationName = inflate.findViewById(R.id.tv_add_evaluate_station_name);
        mLlComment = inflate.findViewById(R.id.ll_comment);
        mStarRatingBar = inflate.findViewById(R.id.star_rating);
        mTvStarDesc = inflate.findViewById(R.id.tv_star_desc);
        mRvLabel = inflate.findViewById(R.id.rv_add_evaluate_label);
        mRlAddEvaluatePhotos = inflate.findViewById(R.id.rl_add_evaluate_photos);
        mEtAddEvaluate = inflate.findViewById(R.id.et_add_evaluate);
        mViewChoicePhoto = inflate.findViewById(R.id.view_add_evaluate_choice_photo);
        mTvAddEvaluateInputNum = inflate.findViewById(R.id.tv_add_evaluate_input_num);
        mLlAddEvaluateBottom = inflate.findViewById(R.id.ll_add_evaluate_bottom);
        mCbAddEvaluate = inflate.findViewById(R.id.cb_add_evaluate);
        mTvAddEvaluateNeedKnow = inflate.findViewById(R.id.tv_add_evaluate_need_know);
        setPopupLabelList();
        mRlDialogTitle = inflate.findViewById(R.id.rl_dialog_title);
        mIvDialogClose = inflate.findViewById(R.id.iv_close);
        mTvSubTitle = inflate.findViewById(R.id.tv_sub_title);
        // The cast requires the subtitle's parent to be a LinearLayout; gravity and margins are
        // then edited in place on these params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvSubTitle.getLayoutParams();
        if (mIsShowAsDialog) {
            // Dialog mode leaves 122dp of bottom padding versus 40dp on the page, hides the
            // station name and centers the subtitle.
            mLlComment.setPadding(0, 0, 0, DensityUtils.dp2px(mContext, 122));
            mRlDialogTitle.setVisibility(View.VISIBLE);
            mTvStationName.setVisibility(View.GONE);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = DensityUtils.dp2px(mContext, 20);
            layoutParams.leftMargin = 0;
            mTvSubTitle.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_main));
        } else {
            mLlComment.setPadding(0, 0, 0, DensityUtils.dp2px(mContext, 40));
            mRlDialogTitle.setVisibility(View.GONE);
            mTvStationName.setVisibility(View.VISIBLE);
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.topMargin = DensityUtils.dp2px(mContext, 4);
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 19);
            mTvSubTitle.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
        }
        // Data setup comes after every view is found, and loadData last, so the request callbacks
        // find lists and adapters already built.
        initData();

        loadData();

    }

    /**
     * The handler thread starts first so the agreement popup timer has a looper; the lists are
     * created before the adapters are given them.
     */
    private void initData() {
        initHandlerThread();
        mRemarkList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mGoodLabelList = new ArrayList<>();
        mGoodLabelList.addAll(EvaluateUtils.getGoodLabelList());
        // The agreement checkbox starts from the stored preference, so once it has been checked
        // submitRemark no longer shows the agreement popup.
        mCbAddEvaluate.setChecked(SharedPreferenceUtils.getBoolean("key_check_evaluate"));
        mTvStationName.setText(mStationName);
        initEditText();
        initRemarkChildAdapter();
        initGoodLabelAdapter();
        initListener();
    }

    /**
     * Builds the label adapter on the first call and only refreshes it afterwards, so the text
     * watcher can call this after every edit.
     */
    private void initGoodLabelAdapter() {
        if (mEvaluateGoodLabelAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvAddEvaluateGoodLabel.setLayoutManager(linearLayoutManager);
            mEvaluateGoodLabelAdapter = new EvaluateGoodLabelAdapter(R.layout.hhny_cm_item_add_evaluate_good_label, mGoodLabelList);
            mRvAddEvaluateGoodLabel.setAdapter(mEvaluateGoodLabelAdapter);
            mEvaluateGoodLabelAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A label already marked selected is not inserted again.
                    if (mGoodLabelList.get(position).isSelected()) {
                        return;
                    }
                    String content = mEtAddEvaluate.getText().toString();
                    // Text of 195 characters or more blocks insertion and shows a toast instead.
                    if (!TextUtils.isEmpty(content) && content.length() >= 195) {
                        ToastManager.buildManager().showToast("当前输入文字超过最大限制，请删除后重新输入");
                        return;
                    }
                    // The tag goes in at the cursor as #name#, preceded by a newline unless the
                    // cursor is at 0. Example: cursor 5 in "hello world" inserts "\n#fast#" after
                    // "hello"; a cursor at the end or negative appends instead of inserting.
                    int index = mEtAddEvaluate.getSelectionStart();
                    Editable editable = mEtAddEvaluate.getEditableText();
                    StringBuilder builder = new StringBuilder();
                    if (index != 0) {
                        builder.append("\n");
                    }
                    builder.append("#").append(mGoodLabelList.get(position).getTagName()).append("#");
                    if (index < 0 || index >= editable.length()) {
                        editable.append(builder.toString());
                    } else {
                        editable.insert(index, builder.toString());
                    }
                }
            });
        } else {
            mEvaluateGoodLabelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Four-column grid of the chosen level's sub-tags; like the label adapter it is created once
     * and later calls only refresh it.
     */
    private void initRemarkChildAdapter() {
        if (mRemarkChildAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mRvLabel.setLayoutManager(gridLayoutManager);
            mRemarkChildAdapter = new EvaluateRemarkChildAdapter(R.layout.hhny_cm_item_charge_add_evaluate_label_view, mChildList);
            mRvLabel.setAdapter(mRemarkChildAdapter);
            mRemarkChildAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Each tap toggles that tag's selected flag and redraws;
                    // EvaluateUtils.getSelectTags reads these flags at submit time.
                    boolean selected = mChildList.get(position).isSelected();
                    mChildList.get(position).setSelected(!selected);
                    initRemarkChildAdapter();
                }
            });
        } else {
            mRemarkChildAdapter.notifyDataSetChanged();
        }
    }

    private void initEditText() {
        mEtAddEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Captures the cursor before setText resets it, writes back
                // EvaluateUtils.updateInputInfo of the trimmed text, then restores the cursor
                // clamped to the new length, e.g. 12 becomes 10 if the result has 10 characters.
                String content = s.toString().trim();
                int position = mEtAddEvaluate.getSelectionStart();
                // setText re-enters this watcher; once previousContent equals the incoming trimmed
                // text the nested call does nothing, which ends the loop.
                if (!TextUtils.equals(previousContent, content)) {
                    SpannableStringBuilder spannableStringBuilder = EvaluateUtils.updateInputInfo(content);
                    previousContent = spannableStringBuilder.toString();
                    mEtAddEvaluate.setText(spannableStringBuilder, TextView.BufferType.EDITABLE);
                    if (position > spannableStringBuilder.length()) {
                        position = spannableStringBuilder.length();
                    }
                    mEtAddEvaluate.setSelection(position);
                    if (!TextUtils.equals(content, "")) {
                        // The counter uses the trimmed length, e.g. 37 characters shows 37/200; at
                        // 201 or more only a toast appears and the counter keeps its last value.
                        if (content.length() < 201) {
                            mTvAddEvaluateInputNum.setText(content.length() + "/200");
                        } else {
                            ToastManager.buildManager().showToast("输入不超出200字");
                        }
                    } else {
                        mTvAddEvaluateInputNum.setText("0/200");
                    }
                    // Label selection flags are recomputed from the new text and the popup row is
                    // redrawn.
                    EvaluateUtils.refreshGoodLabelList(content, mGoodLabelList);
                    initGoodLabelAdapter();
                }
            }
        });
    }

    /**
     * Listeners attach to whichever views the fields hold at call time; reInitListener calls this
     * again after a host swaps in its own checkbox or link view.
     */
    private void initListener() {
        mCbAddEvaluate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check is stored; this stored flag is what initData and setCbAddEvaluate
                // read back.
                if (isChecked) {
                    SharedPreferenceUtils.put("key_check_evaluate", true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Opens the guidance page with remarkUrl as it stands at tap time, which is still empty if
        // the request has not answered.
        mTvAddEvaluateNeedKnow.setOnClickListener(view -> {
            WebViewActivity.Companion.show(mContext, remarkUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mStarRatingBar.setOnRatingChangeListener(new StarRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // updateRemark runs first so level and tags are in place before the host is told;
                // the title text is made visible only when a callback is registered.
                updateRemark(RatingCount);
                if (mEvaluateStarChangeCallback != null) {
                    mEvaluateStarChangeCallback.onEvaluateStarChange();
                    mTitleBarRightText.setVisibility(VISIBLE);
                }
            }
        });

        mIvDialogClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through finishPage, which asks for confirmation when anything was
                // entered.
                finishPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Shows the host's loading dialog and fires both requests back to back without waiting; each
     * callback hides loading on its own.
     */
    private void loadData() {
        ((BaseMvpActivity) mContext).showLoadingDialog();
        requestRemarkUrl();
        requestEvaluateRemark();
    }

    private void onRemarkUrlSuccess(String data) {
        remarkUrl = data;
    }

    /**
     * Replaces the level list and rebuilds the score-to-index map from it; the sub-tag list is
     * emptied until a star picks a level.
     */
    private void onEvaluateRemarkList(List<EvaluateRemarkResponse> list) {
        mRemarkList.clear();
        mChildList.clear();
        mRemarkList.addAll(list);
        if (mRemarkList != null && !mRemarkList.isEmpty()) {
            for (int i = 0; i < mRemarkList.size(); i++) {
                mStarPosition.put(mRemarkList.get(i).getScore(), i);
            }
        }
    }

    private void updateRemark(float RatingCount) {
        // Without levels, or for a score with no matching level, the rating change is ignored and
        // submit stays disabled.
        if (mRemarkList == null || mRemarkList.isEmpty()) {
            return;
        }
        if (mStarPosition.get(RatingCount) == null) {
            return;
        }
        // Submit opens only for a positive score that matches a level.
        if (RatingCount > 0) {
            enableSubmit(true);
        }
        choosePosition = mStarPosition.get(RatingCount);
        EvaluateRemarkResponse itemRemark = mRemarkList.get(choosePosition);
        if (itemRemark == null) {
            return;
        }
        if (!TextUtils.isEmpty(itemRemark.getDisplayName())) {
            mTvStarDesc.setText(String.format(mContext.getString(R.string.hhny_cm_comment_score_desc), itemRemark.getDisplayName()));
        }
        // Each level carries its own placeholder text and sub-tags; resetRemarkChildList builds
        // the fresh tag list shown in the grid.
        mEtAddEvaluate.setHint(itemRemark.getGuide());
        mChildList.clear();
        if (itemRemark.getSubTagList() != null && itemRemark.getSubTagList().size() > 0) {
            mChildList.addAll(EvaluateUtils.resetRemarkChildList(itemRemark.getSubTagList()));
        }
        initRemarkChildAdapter();
    }

    /**
     * Exit confirmation: the negative button finishes the host activity and discards input, the
     * positive one only closes the dialog.
     */
    private void showTipsDialog() {
        destroyTipsDialog();
        mConfirmTipDialog = new AlertDialog.Builder(mContext)
                .setTitle("确认退出评价？")
                .setContent("退出后编辑过的内容将不保存")
                .setNegative("退出", (dialog, button) -> {
                    mConfirmTipDialog.dismiss();
                    ((BaseMvpActivity) mContext).finish();
                })
                .setPositive("继续分享", (dialog, button) -> {
                    mConfirmTipDialog.dismiss();
                })
                .create();
        mConfirmTipDialog.show();
    }

    /**
     * Dismisses but keeps the reference; showTipsDialog then builds a new dialog anyway.
     */
    private void destroyTipsDialog() {
        if (mConfirmTipDialog != null) {
            if (mConfirmTipDialog.isShowing()) {
                mConfirmTipDialog.dismiss();
            }
        }
    }

    /**
     * Replaces any showing tips dialog with a new one pointed at remarkUrl.
     */
    private void showEvaluateTipsDialog() {
        destroyEvaluateTipsDialog();
        mEvaluateTipsDialog = new EvaluateTipsDialog(mContext);
        mEvaluateTipsDialog.setH5Url(remarkUrl);
        mEvaluateTipsDialog.show();
        mEvaluateTipsDialog.setRemarkUrlCallback(new EvaluateTipsDialog.RemarkUrlCallback() {
            @Override
            public void onClickRemarkUrl() {
            }
        });
    }

    private void destroyEvaluateTipsDialog() {
        if (mEvaluateTipsDialog != null) {
            if (mEvaluateTipsDialog.isShowing()) {
                mEvaluateTipsDialog.dismiss();
            }
        }
    }

    /**
     * Uses the server's message as the title with a single button that closes the dialog, leaving
     * the text in place for editing.
     */
    private void showSensitiveWordsDialog(String title) {
        dismissSensitiveWordsDialog();
        mSensitiveWordsDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setNegative(false)
                .setPositive("去修改", (dialog, button) -> dismissSensitiveWordsDialog())
                .create();
        mSensitiveWordsDialog.show();
    }


    /**
     * Unlike the other dialogs the field is cleared here, so each showSensitiveWordsDialog call
     * starts from a fresh dialog.
     */
    private void dismissSensitiveWordsDialog() {
        if (mSensitiveWordsDialog != null) {
            mSensitiveWordsDialog.dismiss();
        }
        mSensitiveWordsDialog = null;
    }

    /**
     * Station id, order id and the given tags are always set; content only when non-empty, the
     * level's remark tag id only when a level is chosen, and image URLs only when the picker holds
     * some.
     */
    private AddEvaluateRequest getAddEvaluateRequest(List<String> tags) {
        AddEvaluateRequest request = new AddEvaluateRequest();
        request.setStationId(mStationId);
        request.setOrderDetailId(mOrderDetailId);
        request.setRemarkTagList(tags);
        if (!TextUtils.isEmpty(mEtAddEvaluate.getText().toString())) {
            request.setContent(mEtAddEvaluate.getText().toString());
        }
        if (choosePosition != -1) {
            request.setRemarkLevelId(mRemarkList.get(choosePosition).getRemarkTagId());
        }
        if (mViewChoicePhoto != null) {
            if (mViewChoicePhoto.getPhotoList() != null && mViewChoicePhoto.getPhotoList().size() > 0) {
                request.setImgUrls(mViewChoicePhoto.getPhotoList());
            }
        }
        return request;
    }

    /**
     * Enabling also reveals the photo section and bottom bar, which stay visible after a later
     * disable; in both cases the title text's background follows the dialog or page style.
     */
    public void enableSubmit(boolean enable) {
        if (enable) {
            mTitleBarRightText.setEnabled(true);
            mTitleBarRightText.setTextColor(getResources().getColor(R.color.hhny_cm_color_btn_main));
            mRlAddEvaluatePhotos.setVisibility(View.VISIBLE);
            mLlAddEvaluateBottom.setVisibility(VISIBLE);
        } else {
            mTitleBarRightText.setEnabled(false);
            mTitleBarRightText.setTextColor(getResources().getColor(R.color.hhny_cm_color_text_selected_normal));
        }
        if (mIsShowAsDialog) {
            mTitleBarRightText.setBackgroundResource(R.drawable.hhny_cm_selector_main_btn);
        } else {
            mTitleBarRightText.setBackgroundResource(R.drawable.hhny_cm_selector_add_comment_submit);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: agreement checkbox, chosen level,
     * at least one selected tag, then content. Example: "good" with no photos fails with a
     * short-text toast, while "good" plus an uploaded photo passes because a photo counts as
     * content. With photos, upload status 0 and 1 block submission; any other status submits.
     */
    public void submitRemark() {
        if (mCbAddEvaluate.isChecked()) {
            if (choosePosition == -1) {
                ToastManager.buildManager().showErrorToast("请选择评价标签");
            } else if (mRemarkList.size() > 0 && mRemarkList.get(choosePosition) != null) {
                List<String> selectTags = EvaluateUtils.getSelectTags(mRemarkList.get(choosePosition).getSubTagList());
                if (selectTags.size() <= 0) {
                    ToastManager.buildManager().showErrorToast("请选择评价标签");
                } else if (mEtAddEvaluate.getText().toString().length() < 5 && mViewChoicePhoto.getPhotoList().size() <= 0) {
                    if (mEtAddEvaluate.getText().toString().length() > 0) {
                        ToastManager.buildManager().showErrorToast("请写下你的感受，不少于5个字");
                    } else {
                        ToastManager.buildManager().showErrorToast("请添加评价内容");
                    }
                } else if (mViewChoicePhoto.getPhotoList().size() <= 0) {
                    ((BaseMvpActivity) mContext).showLoadingDialog();
                    // Text-only submissions skip the upload status checks entirely.
                    submitComment(selectTags);
                } else if (mViewChoicePhoto.getPhotoUploadStatus() == 0) {
                    ToastManager.buildManager().showErrorToast("图片正在上传请稍后发布");
                } else if (mViewChoicePhoto.getPhotoUploadStatus() == 1) {
                    ToastManager.buildManager().showErrorToast("图片上传失败，请重新上传后发布");
                } else {
                    ((BaseMvpActivity) mContext).showLoadingDialog();
                    submitComment(selectTags);
                }
            }
        } else {
            showAgreementPopup();
        }
        // The title text is re-enabled whatever the outcome, so a failed check leaves submit
        // usable.
        mTitleBarRightText.setEnabled(true);
    }

    /**
     * onDone hides the loading dialog shown by submitRemark; on success the host activity finishes
     * with RESULT_OK.
     */
    private void submitComment(List<String> selectTags) {
        mAddEvaluateModel.requestAddEvaluate(mContext, getAddEvaluateRequest(selectTags), new EnergyCallback<String>() {
            @Override
            public void onDone() {
                ((BaseMvpActivity) mContext).hideLoadingDialog();
            }

            @Override
            public void onSuccessful(String data) {
                HHLog.d("发布评价成功");
                ToastManager.buildManager().showSuccessToast("发布成功！");
                ((BaseMvpActivity) mContext).setResult(Activity.RESULT_OK);
                ((BaseMvpActivity) mContext).finish();
            }

            @Override
            public void onFailure(EnergyFailure e) {
                HHLog.d("发布评价业务失败");
                // Failure code 52213 opens a dialog titled with the server's message; any other
                // business failure is shown as a toast.
                if (TextUtils.equals(e.getCode(), "52213")) {
                    showSensitiveWordsDialog(e.getMessage());
                } else {
                    ToastManager.buildManager().showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onError(EnergyError e) {
                HHLog.d("发布评价服务器连接失败");
                ToastManager.buildManager().showErrorToast(e.getMessage());
            }
        });
    }

    /**
     * The popup is built once and reused; dismissing an earlier showing fires its dismiss
     * listener, which clears the pending timer before a new one is posted.
     */
    private void showAgreementPopup() {
        dismissAgreementPopup();
        if (mAgreementPopup == null) {
            mAgreementPopup = EasyPopup.create()
                    .setContentView(mContext, R.layout.hhny_cm_popupwindow_agreement_notice_bg)
                    .setWidth(DensityUtils.dp2px(mContext, 140))
                    .setHeight(DensityUtils.dp2px(mContext, 35))
                    .setFocusAndOutsideEnable(true)
                    .apply();
        }
        mAgreementPopup.showAtAnchorView(mCbAddEvaluate, EasyPopup.ABOVE, EasyPopup.ALIGN_LEFT, -DensityUtils.dp2px(mContext, 3), 0);
        // The delay runs on the worker thread, so dismissal is posted back to the UI thread with
        // runOnUiThread; the cast requires the context to be an Activity.
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissAgreementPopup();
                    }
                });
            }
        }, delayTime);
        // Any dismissal, timed or by an outside tap, clears the worker handler's queue so a stale
        // timer cannot fire later.
        mAgreementPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeHandlerMessage();
            }
        });
    }

    private void dismissAgreementPopup() {
        if (mAgreementPopup != null) {
            if (mAgreementPopup.isShowing()) {
                mAgreementPopup.dismiss();
            }
        }
    }

    /**
     * Returns false for a null view or one that is not an EditText; otherwise compares the touch
     * point with window positions from getLocationInWindow. Example: an EditText at (40, 300)
     * sized 1000 by 200 spans x 40 to 1040 and y 300 to 500, so a touch at (500, 400) returns
     * false and one at (500, 600) true unless it falls in the label row.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (mRvAddEvaluateGoodLabel != null) {
                int[] labelCoordinate = {0, 0};
                mRvAddEvaluateGoodLabel.getLocationInWindow(labelCoordinate);
                int leftLabel = labelCoordinate[0],
                        topLabel = labelCoordinate[1],
                        bottomLabel = topLabel + mRvAddEvaluateGoodLabel.getHeight(),
                        rightLabel = leftLabel + mRvAddEvaluateGoodLabel.getWidth();
                // When the label list exists, both its bounds and the EditText's are tested.
                // Returns true, meaning hide input, for a touch outside both areas; the strict
                // comparisons count an edge touch as outside.
                return !((event.getX() > leftLabel && event.getX() < rightLabel
                        && event.getY() > topLabel && event.getY() < bottomLabel)
                        || (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom));
            } else {
                return !(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom);
            }
        }
        return false;
    }


    /**
     * Leaves at once only when the text is empty, no photo is attached and no level is chosen; any
     * one of these present makes it ask first.
     */
    public void finishPage() {
        if (TextUtils.isEmpty(mEtAddEvaluate.getText().toString()) && mViewChoicePhoto.getPhotoList().size() <= 0 && choosePosition == -1) {
            ((Activity) mContext).finish();
        } else {
            showTipsDialog();
        }
    }

    /**
     * Creates and starts the worker thread and its handler; the looper exists only after start,
     * which is why start comes before the Handler is built.
     */
    private void initHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("add_evaluate_thread");
        }
        handlerThread.start();
        if (mWorkHandler == null) {
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }

    private void removeHandlerMessage() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears pending callbacks before quitting the looper and drops both references; afterwards
     * showAgreementPopup has no handler to post to, so this belongs at teardown.
     */
    public void destroyHandlerThread() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * Failure and error both store null as the URL, so remarkUrl is null rather than empty after a
     * failed request.
     */
    private void requestRemarkUrl() {
        EnergyHttp.provide(ChargeMapApi.class)
                .requestRemarkUlr()
                .call(mContext, new EnergyCallback<String>() {

                    @Override
                    public void onSuccessful(String data) {
                        ((BaseMvpActivity) mContext).hideLoading();
                        onRemarkUrlSuccess(data);
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        ((BaseMvpActivity) mContext).hideLoading();
                        onRemarkUrlSuccess(null);
                    }

                    @Override
                    public void onError(EnergyError error) {
                        ((BaseMvpActivity) mContext).hideLoading();
                        onRemarkUrlSuccess(null);
                    }
                });

    }

    /**
     * An empty successful list shows a toast and leaves any earlier levels in place, so star
     * changes keep matching them.
     */
    public void requestEvaluateRemark() {
        EnergyHttp.provide(ChargeMapApi.class)
                .getEvaluateRemark()
                .call(mContext, new EnergyCallback<List<EvaluateRemarkResponse>>() {

                    @Override
                    public void onSuccessful(List<EvaluateRemarkResponse> list) {
                        ((BaseMvpActivity) mContext).hideLoading();
                        if (list != null && list.size() > 0) {
                            onEvaluateRemarkList(list);
                        } else {
                            ToastManager.buildManager().showErrorToast("评价标签获取失败");
                        }
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        ((BaseMvpActivity) mContext).hideLoading();
                        if (failure != null && !TextUtils.isEmpty(failure.getMessage())) {
                            ToastManager.buildManager().showErrorToast(failure.getMessage());
                        }
                    }

                    @Override
                    public void onError(EnergyError error) {
                        ((BaseMvpActivity) mContext).hideLoading();
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            ToastManager.buildManager().showErrorToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * With no labels the row stays hidden; the popup is placed only for a positive keyboard
     * height, using that height as the bottom offset and half the screen width as x. Hiding
     * removes the row and dismisses the popup if it is showing.
     */
    public void showEvaluateLabel(boolean show, int viewKeyboardHeight) {
        if (show) {
            if (mGoodLabelList.size() == 0) {
                mRvAddEvaluateGoodLabel.setVisibility(GONE);
            } else {
                if (viewKeyboardHeight > 0) {
                    mPopupWindow.showAtLocation(mRlAddComment, Gravity.BOTTOM, DensityUtils.getScreenWH(mContext)[0] / 2, viewKeyboardHeight);
                }
                mRvAddEvaluateGoodLabel.setVisibility(VISIBLE);
            }
        } else {
            mRvAddEvaluateGoodLabel.setVisibility(GONE);
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * The label row is inflated into its own full-width, content-height popup; it is not focusable
     * so the EditText keeps focus, and INPUT_METHOD_NEEDED lets it show while the keyboard is up.
     */
    private void setPopupLabelList() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_view_popup_label, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRvAddEvaluateGoodLabel = view.findViewById(R.id.rv_comment_good_label);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        //设置点击PopupWindow外面PopupWindow不会消失
        mPopupWindow.setFocusable(false);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * Required before any rating change or submit, since enableSubmit, submitRemark and the rating
     * listener use this view directly.
     */
    public void setTitleBarRightText(TextView titleBarRightText) {
        mTitleBarRightText = titleBarRightText;
    }

    public void setLlAddEvaluateBottom(LinearLayout llAddEvaluateBottom) {
        mLlAddEvaluateBottom = llAddEvaluateBottom;
    }

    /**
     * Reapplies the stored agreement state to the new checkbox; reInitListener must follow to
     * attach the listener to it.
     */
    public void setCbAddEvaluate(CheckBox cbAddEvaluate) {
        mCbAddEvaluate = cbAddEvaluate;
        mCbAddEvaluate.setChecked(SharedPreferenceUtils.getBoolean("key_check_evaluate"));
    }

    public void setTvAddEvaluateNeedKnow(TextView tvAddEvaluateNeedKnow) {
        mTvAddEvaluateNeedKnow = tvAddEvaluateNeedKnow;
    }

    public void reInitListener() {
        initListener();
    }

    /**
     * Releases everything this view opened in one place; the host calls it from its own teardown.
     */
    public void onDestroy() {
        destroyEvaluateTipsDialog();
        destroyTipsDialog();
        dismissAgreementPopup();
        dismissSensitiveWordsDialog();
        destroyHandlerThread();
        if (mViewChoicePhoto != null) {
            mViewChoicePhoto.onDestroy();
        }
    }

    /**
     * Draws each hashtag label with the selected or normal text color and background according to
     * its flag.
     */
    public static class EvaluateGoodLabelAdapter extends BaseQuickAdapter<GoodLabelResponse, BaseViewHolder> {


        public EvaluateGoodLabelAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodLabelResponse item) {
            helper.setText(R.id.tv_good_label, item.getTagName());
            if (item.isSelected()) {
                helper.setTextColor(R.id.tv_good_label, getContext().getResources().getColor(R.color.hhny_cm_c_t_bottom_tag_selected));
                helper.setBackgroundResource(R.id.tv_good_label, R.drawable.hhny_cm_shape_is_label_sected);
            } else {
                helper.setTextColor(R.id.tv_good_label, getContext().getResources().getColor(R.color.hhny_cm_c_t_bottom_tag_normal));
                helper.setBackgroundResource(R.id.tv_good_label, R.drawable.hhny_cm_shape_corner_small_app_color_tran);
            }
        }
    }

    public class EvaluateRemarkChildAdapter extends BaseQuickAdapter<EvaluateRemarkResponse.EvaluateRemarkChildResponse, BaseViewHolder> {

        public EvaluateRemarkChildAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * Cell width splits the screen minus 19dp side margins and 24dp of gaps into four, e.g.
         * 1080px at density 3 gives (1080 - 114 - 72) / 4 = 223px with integer division; height is
         * fixed at 27dp.
         */
        @Override
        protected void convert(BaseViewHolder helper, EvaluateRemarkResponse.EvaluateRemarkChildResponse item) {
            TextView textView = helper.getView(R.id.evaluate_item_tv);
            int width = (PhoneUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 19 * 2)
                    - DensityUtils.dp2px(getContext(), 24)) / 4;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = DensityUtils.dp2px(getContext(), 27);
            textView.setLayoutParams(layoutParams);
            textView.setText(item.getDisplayName());
            textView.setSelected(item.isSelected());
            textView.setBackgroundResource(R.drawable.hhny_cm_selector_add_comment_tag);
            textView.setTextColor(getContext().getResources().getColorStateList(R.color.hhny_cm_color_comment_tag_text));
        }
    }

    /**
     * Lets the host react when the star rating changes.
     */
    public interface EvaluateStarChangeCallback {
        void onEvaluateStarChange();
    }
}
