/*
 * Lets the user bind a home charging pile by entering its code and binding key, typed or filled
 * from a scan result, and sends them through the presenter's getAddPileData. The presenter answers
 * through onAddPileSuccess or onAddPileFailed. A successful bind opens HomeChargeActivity and
 * closes this screen, while a refused bind opens a dialog whose text and buttons depend on the
 * result code. initView also checks whether the user has agreed to the pile service protocol,
 * asking the server when online and the cached pile records otherwise, and shows the protocol
 * dialog if not. Each dialog is held in a field, so a new one replaces the old and onDestroy can
 * dismiss it.
 */
package com.evrilin.chargehomeclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeAddPileRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.contract.HomePileBindContract;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.dialog.HomeProtocolDialog;
import com.evrilin.chargehomeclient.http.HttpDataUtils;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.chargehomeclient.presenter.HomePileBindPresenter;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.utils.StringUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.chargehomeclient.workorder.HomeWorkOrderWebActivity;
import com.evrilin.common.activity.CommonScanCaptureActivity;
import com.evrilin.common.config.Channel;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ToastUtils;
import com.evrilin.common.web.WebViewActivity;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.NetWorkUtils;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.InputStream;
import java.util.List;

/**
 * 充电桩绑定
 */

public class HomePileBindActivity extends BaseMvpActivity<HomePileBindPresenter> implements
        View.OnClickListener, HomePileBindContract.View {
    private TitleBarManager titleBarManager;
    private EditText etAccount,etPwd;
    private TextView tvFindPwd;
    private View btnWorkOrder;
    /**
     * Protocol dialog now shown, if any; showProtocolDialog replaces it and onDestroy dismisses
     * it.
     */
    private HomeProtocolDialog dialog = null;


    /**
     * Last bind-error dialog; the button listeners reach it through this field to dismiss it.
     */
    private CommonSubmitDialog mBindingErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the scanner started from onClick; only a non-empty scan text replaces
        // the pile code field, so cancelling the scan keeps what was typed.
        if(data!=null){
            if(requestCode==1000&&resultCode== Activity.RESULT_OK){
                String resultStr = data.getStringExtra("scan_code_result");
                if(!TextUtils.isEmpty(resultStr)){
                    etAccount.setText(resultStr);
                }
            }
        }
    }

    /**
     * 绑定失败提示框
     */
    private void showAddFailDialog(HomeNormalResult result){
        // Closes any earlier error dialog first, so two refused attempts in a row do not stack two
        // dialogs.
        dismissBindingErrorDialog();
        mBindingErrorDialog = new CommonSubmitDialog(this);
        // The server message becomes the title, or the title is empty when msg is empty.
        mBindingErrorDialog.setDialogTitle(TextUtils.isEmpty(result.msg) ? "" : result.msg);
        // Captured as final so both button listeners branch on the same code. Codes other than
        // 0301, 0304 and 0305 get only the title and the dialog's default message and buttons.
        final String code = result.code;
        if("0301".equals(code)){//提示客服400
            mBindingErrorDialog.setDialogMessageId(R.string.home_400_content);
            mBindingErrorDialog.setDialogMessageColor(getResources().getColor(R.color.common_text_color_bf));
            mBindingErrorDialog.setCancelButtonText(getString(R.string.home_close));
            mBindingErrorDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mBindingErrorDialog.setSureButtonText(getString(R.string.home_400));
            mBindingErrorDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        }else if("0304".equals(code)){
            mBindingErrorDialog.setDialogMessageId(R.string.home_binding_source);
            mBindingErrorDialog.setDialogMessageColor(getResources().getColor(R.color.hh_common_radar_text_color));
            mBindingErrorDialog.setCancelButtonText(getString(R.string.home_close));
            mBindingErrorDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mBindingErrorDialog.setSureButtonText(getString(R.string.home_reset_input));
            mBindingErrorDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        }else if("0305".equals(code)){//提示客服400
            mBindingErrorDialog.setDialogMessageId(R.string.home_400_content);
            mBindingErrorDialog.setDialogMessageColor(getResources().getColor(R.color.common_text_color_bf));
            mBindingErrorDialog.setCancelButtonText(getString(R.string.home_400));
            mBindingErrorDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mBindingErrorDialog.setSureButtonText(getString(R.string.home_reset_input));
            mBindingErrorDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        }
        if(ThemeUtils.getInstance().isNormelioVersion()){
            mBindingErrorDialog.setNormelioTheme();
        }else if(ThemeUtils.getInstance().isRadarVersion()){
            mBindingErrorDialog.setRadarTheme();
        }
        // Cancel calls PhoneUtils.callPhone only for 0305, whose cancel button is labelled
        // home_400; for every other code it closes the dialog and clears both fields so the user
        // can type again.
        mBindingErrorDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                if("0305".equals(code)){
                    PhoneUtils.callPhone(HomePileBindActivity.this);
                }else{
                    mBindingErrorDialog.dismiss();
                    etAccount.setText("");
                    etPwd.setText("");
                }
            }
        });
        // Mirrors the cancel rule: the sure button calls for 0301, where it is labelled home_400,
        // and otherwise clears both fields, matching the home_reset_input label used for 0304 and
        // 0305.
        mBindingErrorDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                if("0301".equals(code)){
                    PhoneUtils.callPhone(HomePileBindActivity.this);
                }else{
                    mBindingErrorDialog.dismiss();
                    etAccount.setText("");
                    etPwd.setText("");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBindingErrorDialog.show();
    }
    /**消除掉之前的提示框*/
    private void dismissBindingErrorDialog(){
        if(mBindingErrorDialog != null && mBindingErrorDialog.isShowing()){
            mBindingErrorDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both values are trimmed before sending, so spaces around a scanned or pasted code never
        // reach the request; the answer comes back through onAddPileSuccess or onAddPileFailed.
        if (id == R.id.btn_bind_pile) {
            HomeAddPileRequest request = new HomeAddPileRequest();
            request.setHolderCode(etAccount.getText().toString().trim());
            request.setBindingKey(etPwd.getText().toString().trim());
            presenter.getAddPileData(request);

        } else if (id == R.id.scan_bind_code) {

            // Request code 1000 is what onActivityResult matches to read the scan result.
            startActivityForResult(new Intent(this, CommonScanCaptureActivity.class),1000);
        } else if (id == R.id.tv_bind_find_pwd) {

            String url = ConstantManager.getFindKeyUrl();
            // Offline, the find-key URL goes to HomeNetworkDefaultActivity under the "url" extra
            // instead of being opened in the web view.
            if(!NetWorkUtils.isNetworkAvailable(this)){

                Intent intent = new Intent(this, HomeNetworkDefaultActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }else{
                WebViewActivity.show(this,url);
            }

        }else if (id == R.id.btn_work_order) {
            String h5Host = EvriLinApi.buildSdk().getNewH5Host();
            // The work-order path is appended to the H5 host exactly as EvriLinApi returns it.
            String url_work = h5Host + "/workOrder/radar/";
            HomeWorkOrderWebActivity.show(this,url_work);

        }

        // Runs after every branch, including clicks from views with none of the listed ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onAddPileSuccess(HomeNormalResult result) {
        // data is the bind outcome; when false, the result's code and msg pick the dialog's
        // content.
        if(result.data){
            ToastManager.buildManager().showSuccessToast(getString(R.string.home_binding_success));
            // The charge screen is opened before finish, so the user lands there instead of going
            // back to the bind form.
            startActivityForResult(new Intent(this, HomeChargeActivity.class), 1001);
            finish();
        }else{
            showAddFailDialog(result);
        }


    }

    @Override
    public void onAddPileFailed() {

        // Covers a request that failed outright, as opposed to a refused bind, which
        // onAddPileSuccess handles.
        ToastManager.buildManager().showWarnToast(getString(R.string.home_charge_add_pile_failed),1500);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_home_pile_bind;
    }

    @Override
    public void initStatusBar() {

        // Status bar colour follows the theme, with a separate default when neither the Normelio nor
        // the Radar theme is active.
        setTransparent();
        if (ThemeUtils.getInstance().isNormelioVersion()){
            setStatusBarColor(R.color.hh_common_bg_color);
        }else if (ThemeUtils.getInstance().isRadarVersion()){
            setStatusBarColor(R.color.hh_common_text_color_40);
        }else {
            setStatusBarColor(R.color.common_bg_color_2f);
        }
    }

    @Override
    public void initTitleBar() {
        titleBarManager = getTitleBar();
        // The back arrow closes the screen; the long-click listener returns false, so long presses
        // are not consumed.
        titleBarManager.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The Radar channel gets the arrow icon; any other channel gets the plain white back icon.
        if (Channel.INSTANCE.current() == Channel.RADAR) {
            titleBarManager.setLeftImage(R.drawable.home_left_arrow_white_back);
        }else {
            titleBarManager.setLeftImage(R.drawable.home_white_back);
        }
        titleBarManager.setLeftImageLongListening(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        titleBarManager.setTitleText("");
        if(ThemeUtils.getInstance().isRadarVersion()){
            // Under the Radar theme, ToastManager is switched to pile-specific background, success
            // and warning drawables.
            ToastManager.buildManager().setCustomTheme(
                    R.drawable.normelio_shape_charge_loading_bg,
                    R.drawable.home_pile_toast_success,
                    R.drawable.home_pile_toast_warn,
                    R.drawable.common_toast_error);
        }
    }

    @Override
    public void initView() {
        View btnForm = findViewById(R.id.btn_bind_pile);

        ImageView ivForm = (ImageView) findViewById(R.id.scan_bind_code);
        etAccount = (EditText) findViewById(R.id.et_bind_account);
        etPwd = (EditText) findViewById(R.id.et_bind_pwd);

        tvFindPwd = (TextView) findViewById(R.id.tv_bind_find_pwd);
        btnWorkOrder = findViewById(R.id.btn_work_order);
        btnForm.setOnClickListener(this);
        ivForm.setOnClickListener(this);
        tvFindPwd.setOnClickListener(this);
        btnWorkOrder.setOnClickListener(this);
        // Only afterTextChanged does work. It runs on every edit, including setText from a scan
        // result or a dialog reset.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // When StringUtils.stringFilter returns true for the trimmed text, a toast asks
                // for a correct pile code; the text itself is left unchanged.
                if (StringUtils.stringFilter(s.toString().trim())){
                    ToastManager.buildManager().showToast("请输入正确的桩编码！", 0);
                }

            }
        });

        // Cached pile records for the current URL state and user. The final list is shared by the
        // offline check and both network callbacks.
        final List<HomePileInfoResponse> homePileInfoResponses = HomePileDatabase.getInstance(this)
                .getHomePileDao().queryHomePileInfo(ConstantManager.CURRENT_URL_STATE,
                        HomePileManager.buildSdk().getUserId());
        // Offline, only the first cached record's agreement flag decides whether the protocol
        // dialog appears; with no cached records nothing is shown.
        if(!NetWorkUtils.isNetworkAvailable(this)){//判断网络
            if(homePileInfoResponses!=null&&!homePileInfoResponses.isEmpty()){
                HomePileInfoResponse homePileInfoResponse = homePileInfoResponses.get(0);
                if (!homePileInfoResponse.isAgreeUserProtocol()) {
                    showProtocolDialog();
                }
            }
        }else{
            HttpDataUtils httpDataUtils = new HttpDataUtils();
            httpDataUtils.getProtocolStatus(new HttpDataUtils.UserProtocolStatusCallback() {
                @Override
                public void onSuccess(int userProtocolFlag) {
                    //0：没有签署协议，其他：已签署协议
                    if (userProtocolFlag == 0) {
                        showProtocolDialog();
                    }else {
                        // Once the server reports agreement, every cached record is marked agreed
                        // and written back, so a later offline visit reads true from the first
                        // record and skips the dialog.
                        for (HomePileInfoResponse homePileInfoResponse : homePileInfoResponses) {
                            homePileInfoResponse.setAgreeUserProtocol(true);
                        }
                        HomePileDatabase.getInstance(HomePileBindActivity.this).getHomePileDao()
                                .updateHomePileList(homePileInfoResponses);
                    }
                }
                @Override
                public void onFailed(String error) {
                    // A failed status request falls back to the same cached check as the offline
                    // path.
                    if(homePileInfoResponses!=null&&!homePileInfoResponses.isEmpty()){
                        HomePileInfoResponse homePileInfoResponse = homePileInfoResponses.get(0);
                        if (!homePileInfoResponse.isAgreeUserProtocol()) {
                            showProtocolDialog();
                        }
                    }

                }
            });
        }


    }


    @Override
    public void initData() {

    }

    @Override
    public void loadData() {


    }

    /**
     * 显示充电桩服务协议的弹窗
     */
    private void showProtocolDialog() {
        // Dismissing first means the field only ever tracks the one dialog on screen.
        dismissDialog();
        dialog = new HomeProtocolDialog(this);
        dialog.show();
    }

    private void dismissDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    //bitmap缩放
    private void setBgInSample(){

        // Decodes home_bind_bg at reduced size and sets it as the layout background.
        RelativeLayout home_bind_layout = (RelativeLayout) findViewById(R.id.home_bind_layout);
        BitmapFactory.Options op = new BitmapFactory.Options();

        op.inPreferredConfig = Bitmap.Config.ARGB_8888;

        op.inPurgeable = true;
        op.inInputShareable = true;
        //Options的参数inSampleSize的值是2的幂,参数值代表缩放倍数,例如,inSampleSize == 4 时,返回的图像为原始图像的四分之一
        op.inSampleSize = 2;
        InputStream ins = getResources().openRawResource(R.drawable.home_bind_bg);
        // With inSampleSize 2 both sides are halved, so a 1080x1920 image decodes to 540x960: a
        // quarter of the pixels, at four bytes each under ARGB_8888.
        Bitmap bitmap = BitmapFactory.decodeStream(ins, null, op);
        BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),bitmap);

        home_bind_layout.setBackgroundDrawable(bmpDraw);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending toasts and dismisses the protocol dialog, so neither outlives the
        // activity window.
        ToastUtils.cancel();
        dismissDialog();
    }

}
