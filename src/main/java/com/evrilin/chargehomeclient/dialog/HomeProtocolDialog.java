/*
 * Shows a non-cancelable, centered dialog whose body text joins three string resources. The
 * privacy part of that text is always a tappable, colored link, and the service part becomes one
 * only under the two themes checked in initView. Tapping a link builds the page address from the
 * H5 host and opens it in WebViewActivity when the network is available, or in
 * HomeNetworkDefaultActivity with the address in the "url" extra when it is not. The cancel and
 * confirm buttons report choice 0 or 1 through HttpDataUtils. Cancel dismisses the dialog and
 * closes the current activity at once, while confirm waits for a callback, marks the stored home
 * pile rows as agreed and then dismisses.
 */
package com.evrilin.chargehomeclient.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.activity.HomeNetworkDefaultActivity;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.http.HttpDataUtils;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.dialog.BaseDialog;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.web.NativeCallbackStack;
import com.evrilin.common.web.WebViewActivity;
import com.normelio.basework.utils.ActivityHelper;
import com.normelio.basework.utils.NetWorkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 用户服务协议弹窗
 */
public class HomeProtocolDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept from the constructor so the confirm callbacks can open HomePileDatabase; the link
     * handlers use getContext() instead.
     */
    private Context     context;
    private ConstraintLayout mDialogView;

    /**
     * The window is centered and back or outside taps are blocked before the layout is set;
     * initView must run after setContentView because every findViewById depends on the inflated
     * layout.
     */
    public HomeProtocolDialog(Context context) {
        super(context, R.style.common_alert_dialog);
        this.context = context;
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setContentView(R.layout.home_dialog_protocol);
        initView();
    }

    private void initView() {
        mDialogView = findViewById(R.id.ll_dialog);
        TextView confirmContent = findViewById(R.id.confirm_content);
        TextView cancelTv = findViewById(R.id.btn_confirm_cancel);
        TextView sureTv = findViewById(R.id.btn_confirm_sure);


        String introText = getContext().getString(R.string.home_protocol_content);
        String privacyText = getContext().getString(R.string.home_protocol_secret);
        String serviceText = getContext().getString(R.string.home_protocol_user);
        String fullText = introText + privacyText + serviceText;
        // The text is introText + privacyText + serviceText, and spans are placed by those lengths. With lengths 10,
        // 6 and 8, the privacy link covers [10,16) and the service link covers [17,23).
        SpannableStringBuilder spanStr = new SpannableStringBuilder(fullText);
        // The privacy link covers exactly the privacyText range with no offsets, and it is
        // attached for every theme.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The address is rebuilt on each tap, so it uses whatever host the SDK reports at
                // that moment.
                String uri = EvriLinApi.buildSdk().getH5WorkHost() + "/UserAgreement/privacy";
                if (getContext() != null) {
                    // With no network, the address goes to the offline screen as an extra and the
                    // WebView is not opened.
                    if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                        Intent intent = new Intent(getContext(), HomeNetworkDefaultActivity.class);
                        intent.putExtra("url", uri);
                        getContext().startActivity(intent);
                    } else {
                        // The result callback only logs the map it receives.
                        WebViewActivity.show(getContext(), uri, new NativeCallbackStack.NativeResultCallback() {
                            @Override
                            public void onCallback(HashMap<String, Object> result) {
                                HHLog.d(result + "");
                            }
                        }, false, "");
                    }
                }
                // The analytics tracking call runs even when getContext() returned null and
                // nothing was opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Because this override does not call super, ClickableSpan's default underline is
                // skipped and only the paint's link color is applied.
                ds.setColor(ds.linkColor);
            }
        }, introText.length(), (introText + privacyText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This handler works like the privacy handler but uses the service path. It is kept in a
        // variable because it is attached only under the theme check below.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                String uri = EvriLinApi.buildSdk().getH5WorkHost() + "/UserAgreement/service";
                if (getContext() != null) {
                    if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                        Intent intent = new Intent(getContext(), HomeNetworkDefaultActivity.class);
                        intent.putExtra("url", uri);
                        getContext().startActivity(intent);
                    } else {
                        WebViewActivity.show(getContext(), uri, new NativeCallbackStack.NativeResultCallback() {
                            @Override
                            public void onCallback(HashMap<String, Object> result) {
                                HHLog.d(result + "");
                            }
                        }, false, "");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
            }
        };

        // Outside these two themes, serviceText stays plain text with no click or color. The range leaves
        // off one character at each end of serviceText, so serviceText needs at least two characters or setSpan
        // rejects the range.
        if (ThemeUtils.getInstance().isNormelioVersion() || ThemeUtils.getInstance().isRadarVersion()) {
            spanStr.setSpan(clickableSpan, (introText + privacyText).length() + 1, fullText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Both spans use the same color resource, but each range needs its own instance: setting
        // one span object a second time in a Spannable moves it instead of adding it.
        ForegroundColorSpan secretColor = new ForegroundColorSpan(getContext().getResources().getColor(R.color.hh_common_app_color));
        ForegroundColorSpan protocolColor = new ForegroundColorSpan(getContext().getResources().getColor(R.color.hh_common_app_color));
        spanStr.setSpan(secretColor, introText.length(), (introText + privacyText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (ThemeUtils.getInstance().isNormelioVersion()|| ThemeUtils.getInstance().isRadarVersion()) {
            // This uses the same shifted range as the service link, so the color and the click
            // cover the same characters.
            spanStr.setSpan(protocolColor, (introText + privacyText).length() + 1, fullText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // cannot be tapped.
        confirmContent.setMovementMethod(LinkMovementMethod.getInstance());
        confirmContent.setText(spanStr);
        // The fully transparent highlight hides the background that is drawn behind a link while
        // it is pressed.
        confirmContent.setHighlightColor(Color.parseColor("#00000000"));


        // Both buttons are routed to this dialog's onClick, which tells them apart by view id.
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Cancel reports choice 0 and ignores the result, so the dismiss and activity finishing
        // below run without waiting for the request.
        if (view.getId() == R.id.btn_confirm_cancel) {
            HttpDataUtils dataUtils=new HttpDataUtils();
            dataUtils.agreeProtocolChoice(0,new HttpDataUtils.UserProtocolCallback() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed(String errorMessage) {

                }
            });



            dismiss();
            // This closes the activity that ActivityHelper tracks as current, so declining also
            // leaves that screen.
            ActivityHelper.getInstance().getCurrentActivity().finish();
            ActivityHelper.getInstance().finishCurrentActivity();
        } else if (view.getId() == R.id.btn_confirm_sure) {
            HttpDataUtils dataUtils=new HttpDataUtils();
            // Confirm reports choice 1, and the dialog stays open until one of the callbacks runs.
            dataUtils.agreeProtocolChoice(1,new HttpDataUtils.UserProtocolCallback() {
                @Override
                public void onSuccess() {
                    // The rows for the current user id and ConstantManager.CURRENT_URL_STATE are
                    // flagged and written back as one list. If the query returns no rows, the loop
                    // is skipped and the empty list is still passed to updateHomePileList.
                    String userId = HomePileManager.buildSdk().getUserId();
                    List<HomePileInfoResponse> homePileInfoList = HomePileDatabase.getInstance(context).getHomePileDao()
                            .queryHomePileInfo(ConstantManager.CURRENT_URL_STATE, userId);
                    for (HomePileInfoResponse response : homePileInfoList) {
                        response.setAgreeUserProtocol(true);
                    }
                    HomePileDatabase.getInstance(context).getHomePileDao().updateHomePileList(homePileInfoList);
                    dismiss();
                }

                @Override
                public void onFailed(String errorMessage) {
                    // The failure callback runs the same update as onSuccess, so the local
                    // agreement flag is set whatever the server replies.
                    String userId = HomePileManager.buildSdk().getUserId();
                    List<HomePileInfoResponse> homePileInfoList = HomePileDatabase.getInstance(context).getHomePileDao()
                            .queryHomePileInfo(ConstantManager.CURRENT_URL_STATE, userId);
                    for (HomePileInfoResponse response : homePileInfoList) {
                        response.setAgreeUserProtocol(true);
                    }
                    HomePileDatabase.getInstance(context).getHomePileDao().updateHomePileList(homePileInfoList);
                    dismiss();
                }
            });

        }

        // Every click that reaches here is reported to analytics, whichever branch above it took.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
