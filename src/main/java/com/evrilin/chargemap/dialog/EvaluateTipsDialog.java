/*
 * Shows a centered tip dialog whose layout depends on channel checks in ChannelUtils and whose
 * text ends in a link. initView fixes the styling at construction, and setH5Url must be called
 * afterwards to fill the text. It colors everything from character 38 onward and makes it
 * clickable. Tapping that span opens the URL in WebViewActivity and calls RemarkUrlCallback if one
 * is set, while the button only dismisses the dialog.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.common.web.WebViewActivity;
import com.normelio.basework.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class EvaluateTipsDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private TextView mTvEvaluateDialogContent;
    private TextView mBtnEvaluateSure;
    private ImageView mIvImg;
    private TextView mTvTitle;
    private View mLineTop;
    private EvaluateTipsDialog.RemarkUrlCallback mRemarkUrlCallback;

    public EvaluateTipsDialog(@NonNull Context context) {
        super(context, R.style.common_alert_dialog);
        mContext = context;
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // The back key cannot close it, so only the button does.
        setCancelable(false);
        setContentView(R.layout.hhny_cm_dialog_evaluate_tips_view);
        initView();
    }

    private void initView() {
        mTvEvaluateDialogContent = findViewById(R.id.tv_evaluate_dialog_content);
        mBtnEvaluateSure = findViewById(R.id.btn_evaluate_sure);
        mIvImg = findViewById(R.id.iv_img);
        mTvTitle = findViewById(R.id.tv_title);
        mLineTop = findViewById(R.id.line_top);
        // The common channel hides the image and gives the title a larger 23dp top margin;
        // otherwise the image shows and the margin is 16dp. The cast needs the title's parent to
        // be a LinearLayout.
        if (ChannelUtils.INSTANCE.isCommonChannel()) {
            mIvImg.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) mTvTitle.getLayoutParams()).topMargin = DensityUtils.dp2px(mContext,
                    23);
        } else {
            mIvImg.setVisibility(View.VISIBLE);
            mIvImg.setBackgroundResource(R.drawable.hhny_cm_ic_add_evaluate);
            ((LinearLayout.LayoutParams) mTvTitle.getLayoutParams()).topMargin = DensityUtils.dp2px(mContext,
                    16);
        }
        // One branch makes the button a 54dp full-width bar below a divider line with no margins.
        // The other makes it a 40dp inset button with 28dp at the sides and top and 15dp below.
        if (ChannelUtils.INSTANCE.isRadar()) {
            mLineTop.setVisibility(View.VISIBLE);
            mBtnEvaluateSure.getLayoutParams().height = DensityUtils.dp2px(mContext, 54);
            ((LinearLayout.LayoutParams) mBtnEvaluateSure.getLayoutParams()).setMargins(0, 0, 0,
                    0);
            mBtnEvaluateSure.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_app_color));
            mBtnEvaluateSure.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            mLineTop.setVisibility(View.GONE);
            mBtnEvaluateSure.getLayoutParams().height = DensityUtils.dp2px(mContext, 40);
            ((LinearLayout.LayoutParams) mBtnEvaluateSure.getLayoutParams()).setMargins(DensityUtils.dp2px(mContext, 28),
                    DensityUtils.dp2px(mContext, 28),
                    DensityUtils.dp2px(mContext, 28),
                    DensityUtils.dp2px(mContext, 15));
            // The nested check sets only text color, background color, the corner radius passed to
            // DrawableUtils (2 or 20) and text size (14 or 12).
            if (ChannelUtils.INSTANCE.isZeekr()) {
                mBtnEvaluateSure.setTextColor(mContext.getResources().getColor(R.color.common_white));
                GradientDrawable backgroundDrawable = new DrawableUtils(mContext)
                        .setBackgroundColor(R.color.common_text_color_26)
                        .setCornerRadii(2).build();
                mBtnEvaluateSure.setBackground(backgroundDrawable);
                mBtnEvaluateSure.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                mBtnEvaluateSure.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_main));
                GradientDrawable backgroundDrawable = new DrawableUtils(mContext)
                        .setBackgroundColor(R.color.hhny_cm_app_color)
                        .setCornerRadii(20).build();
                mBtnEvaluateSure.setBackground(backgroundDrawable);
                mBtnEvaluateSure.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
        }
        // onClick acts only on the button id; taps on the link are handled by the span through
        // LinkMovementMethod.
        mTvEvaluateDialogContent.setOnClickListener(this);
        mBtnEvaluateSure.setOnClickListener(this);
    }

    /**
     * The color span and the click span cover the same range, from fixed index 38 to the end. The
     * string resource must therefore be at least 38 characters long, or setSpan throws.
     */
    public void setH5Url(String url) {
        SpannableString hhnyCmEvaluateDialogContent = new SpannableString(mContext.getString(R.string.comment_tips_dialog_content));
        hhnyCmEvaluateDialogContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hhny_cm_c_t_high_light)), 38,
                hhnyCmEvaluateDialogContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        hhnyCmEvaluateDialogContent.setSpan(new EvaluateTipsDialog.MyClickableSpan(url),
                38, hhnyCmEvaluateDialogContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvEvaluateDialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        // An opaque white highlight color keeps a pressed link from showing a visible highlight
        // box.
        mTvEvaluateDialogContent.setHighlightColor(Color.parseColor("#ffffffff"));
        mTvEvaluateDialogContent.setText(hhnyCmEvaluateDialogContent);
    }

    @Override
    public void onClick(View v) {
        // As in the other dialog, a false result from isFastClick means the click is only tracked.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_evaluate_sure) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setRemarkUrlCallback(EvaluateTipsDialog.RemarkUrlCallback remarkUrlCallback) {
        mRemarkUrlCallback = remarkUrlCallback;
    }

    public interface RemarkUrlCallback {
        void onClickRemarkUrl();
    }

    class MyClickableSpan extends ClickableSpan {
        /**
         * The URL passed in from setH5Url.
         */
        private String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the underline is turned off; because super is not called, the text keeps the
            // color set by ForegroundColorSpan.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Opens the page and then lets the caller react; the dialog itself stays open.
            WebViewActivity.Companion.show(mContext, content);
            if (mRemarkUrlCallback != null) {
                mRemarkUrlCallback.onClickRemarkUrl();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    }

}
