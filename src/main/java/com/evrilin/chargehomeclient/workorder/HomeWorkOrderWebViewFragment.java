/*
 * Hosts a web page in a WebView and answers the page's bridge calls. dispatchNativeFun routes each
 * JsParamInfo by name to a handler, and most handlers reply through nativeCallBackJs with a map
 * that carries the call's callbackId. Calls that finish later, such as a QR scan or a right-button
 * tap, park their callbackId in mJsCallIdMap under the call name until onActivityResult or
 * processRightTopClick picks it up. File inputs on the page reach the chrome client, which stores
 * the WebView's ValueCallback and opens either the picture selector or a system chooser, depending
 * on contentType, which an earlier fileUpload call sets. The result handlers then pass the URIs
 * back and clear the callback.
 */
package com.evrilin.chargehomeclient.workorder;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;

import com.evrilin.chargehomeclient.R;
import com.evrilin.common.activity.CommonScanCaptureActivity;
import com.evrilin.common.config.Channel;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.glide.GlideEngine;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.utils.SystemUtils;
import com.evrilin.common.utils.UploadFileUtil;
import com.evrilin.common.web.JsParamInfo;
import com.evrilin.common.web.NativeCallbackStack;
import com.evrilin.common.web.WebViewFragment;
import com.evrilin.picture.lib.PictureSelector;
import com.evrilin.picture.lib.config.PictureMimeType;
import com.evrilin.picture.lib.entity.LocalMedia;
import com.evrilin.picture.lib.listener.OnResultCallbackListener;
import com.evrilin.picture.lib.tools.SdkVersionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.ta.utdid2.device.UTDevice;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HomeWorkOrderWebViewFragment extends WebViewFragment {

    /**
     * onActivityResult uses these request codes to tell a file-chooser result from a scan result.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 1122;
    private static final int REQUEST_CODE_SCAN = 1123;

    /**
     * MIME filter set by the page's fileUpload call. While it is empty, file inputs open the image
     * picker; otherwise they open a system content chooser filtered by this comma-separated list.
     * Later inputs keep using it until another fileUpload call replaces it.
     */
    private String contentType = "";
    /**
     * Set by the page's leftButtonEvent call. When true, onBackButtonPressed finishes the activity
     * instead of stepping back through the web history.
     */
    protected boolean mIsNeedFinish = false;
    /**
     * Pending WebView callback from onShowFileChooser. Both result handlers pass it one value,
     * which may be null, and then set it to null so the next file input can register a new one.
     */
    private ValueCallback<Uri[]> mUploadMessageArray = null;
    /**
     * Single-URI counterpart of mUploadMessageArray, filled by the openFileChooser overloads.
     */
    private ValueCallback<Uri> mUploadMessage = null;

    private Context mContext;
    /**
     * Holds the callbackId of the most recent jsParamsTypeToNative, openPayment or stashSetValue
     * call.
     */
    private String mCallbackId = "";
    /**
     * Maps a bridge call name ("scanQRCode" or "setRightButton") to the callbackId that should be
     * answered when the deferred event happens. A new call under the same name overwrites the
     * earlier id.
     */
    private HashMap mJsCallIdMap = new HashMap();

    /**
     * Launch parameters that nativeParamsToJs echoes back to the page. They are replaced from the
     * fragment arguments and become null when the bundle lacks "key_params".
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Only one permission dialog is referenced at a time; dismissDialog closes the previous one
     * before a new one is assigned here.
     */
    private CommonSubmitDialog mAddVinResultDialog;
    private boolean isBlackTheme = false;

    @Override
    protected void dispatchNativeFun(final JsParamInfo info) {
        // Compares the call name against fixed strings, and the first matching branch runs. An
        // unknown name is ignored and gets no reply.
        if (TextUtils.equals(info.getName(), "getToken")) {
            getToken(info);
        } else if (TextUtils.equals(info.getName(), "refreshToken")) {
            refreshToken(info);
        } else if (TextUtils.equals(info.getName(), "getHeaders")) {
            getHeaders(info);
        } else if (TextUtils.equals(info.getName(), "scanQRCode")) {
            scanQRCode(info);
        } else if (TextUtils.equals(info.getName(), "callPhone")) {
            // The phone and location calls go through permission checks before any action is
            // taken.
            checkCallPermission(info);
        } else if (TextUtils.equals(info.getName(), "jumpTo")) {
            jumpTo(info);
        } else if (TextUtils.equals(info.getName(), "gpsGetLngLat")) {
            checkLocPermission(info);
        } else if (TextUtils.equals(info.getName(), "setRightButton")) {
            setRightButtonBg(info);
        } else if (TextUtils.equals(info.getName(), "webviewClosePage")) {
            closePage(info);
        } else if (TextUtils.equals(info.getName(), "fileUpload")) {
            fileUpload(info);
        } else if (TextUtils.equals(info.getName(), "nativeParamsToJs")) {
            nativeParamsToJs(info);
        } else if (TextUtils.equals(info.getName(), "webViewGoBack")) {
            // Reuses the back-button logic, so the leftButtonEvent flag also applies when the page
            // asks to go back.
            onBackButtonPressed();
        } else if (TextUtils.equals(info.getName(), "webviewClosePage")) {
            requireActivity().finish();
        } else if (TextUtils.equals(info.getName(), "setNavigationBarHidden")) {
            setNavigationBarHidden(info);
        } else if (TextUtils.equals(info.getName(), "jsParamsTypeToNative")
                || TextUtils.equals(info.getName(), "openPayment")
                || TextUtils.equals(info.getName(), "stashSetValue")) {
            // These three names do not reply to the page. The callbackId is recorded and the raw
            // data map is handed to NativeCallbackStack.
            mCallbackId = info.getCallbackId();
            callback2H5Native(info);
        } else if (TextUtils.equals(info.getName(), "leftButtonEvent")) {
            if (info.getData() != null) {
                try {
                    // A value that is not a Boolean fails the cast, and a missing key fails when
                    // the null is unboxed into the boolean field. Both exceptions are swallowed,
                    // so the flag keeps its previous value.
                    mIsNeedFinish = (Boolean) info.getData().get("closeNativePage");
                } catch (Exception e) {
                }
            }
        } else if (TextUtils.equals(info.getName(), "uploadFile")) {
            uploadFile(info);
        }
    }

    public void onBackButtonPressed() {
        // The page's close flag takes priority, then the WebView history; with no history left,
        // the activity finishes. If mWebview is null and the flag is false, nothing happens.
        if (mIsNeedFinish) {
            getActivity().finish();
        } else if (mWebview != null) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            } else {
                requireActivity().finish();
            }
        }
    }

    private void callback2H5Native(JsParamInfo info) {
        // Passes the page's data map to the NativeCallbackStack singleton instead of answering the
        // page.
        NativeCallbackStack.Companion.getInstance().callback2Native(info.getData());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for setRightButtonBg, scanQRCode and callPhone; the mContext checks in
        // setRightButtonBg skip work when the fragment has not been attached.
        mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getSerializable replaces the default empty map, so mParams is null when the key is
            // absent; nativeParamsToJs checks for that case.
            mParams = (HashMap<String, Object>) bundle.getSerializable("key_params");
            isBlackTheme = bundle.getBoolean("key_theme_black", false);
        }
        // Recolours only the title bar, back icon and title text. The default theme is left
        // untouched when the flag is false.
        if (isBlackTheme) {
            rlRootTitle.setBackgroundColor(getResources().getColor(R.color.common_night_black));
            ivTitleBack.setBackgroundResource(R.drawable.common_normal_back_white);
            tvtitle.setTextColor(getResources().getColor(R.color.common_white));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes are handled by the superclass call alone.
        if (requestCode == REQUEST_CODE_SELECT_FILE) {
            processSelectPicResultByIntent(intent);
        } else if (requestCode == REQUEST_CODE_SCAN) {
            processScanResult(intent);
        }
    }

    @Override
    protected void setRightButtonBg(final JsParamInfo info) {
        // imageUrl and buttonText are handled independently, so the image button and the text
        // button can both be shown. Either one that shows stores this call's callbackId for
        // processRightTopClick. An absent key leaves that view unchanged, while a present but
        // empty value hides it.
        HashMap data = info.getData();
        if (data.get("imageUrl") != null) {
            String imageUrl = data.get("imageUrl").toString(); //顶部右上角
            if (!TextUtils.isEmpty(imageUrl) && mContext != null) {
                ivRightButton.setVisibility(View.VISIBLE);
                mJsCallIdMap.put("setRightButton", info.getCallbackId());
                GlideUtils.setImage(mContext, imageUrl, ivRightButton);
            } else {
                ivRightButton.setVisibility(View.GONE);
            }
        }
        if (data.get("buttonText") != null) {
            String text = data.get("buttonText").toString();
            String textColor = data.get("buttonColor") != null ? data.get("buttonColor").toString() : "";
            if (!TextUtils.isEmpty(text) && mContext != null) {
                tvRightButton.setVisibility(View.VISIBLE);
                mJsCallIdMap.put("setRightButton", info.getCallbackId());
                tvRightButton.setText(text);
                if (!TextUtils.isEmpty(textColor)) {
                    // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
                    // IllegalArgumentException on text it cannot parse.
                    tvRightButton.setTextColor(Color.parseColor(textColor));
                }
            } else {
                tvRightButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void jumpTo(final JsParamInfo info) {
        info.getData().get("route");
    }

    @Override
    protected void uploadFile(final JsParamInfo paramInfo){
        try {
            // Missing keys or a non-numeric limitCount throw and are caught below, so the page
            // gets no reply in that case. For example, "3" parses to a limit of 3 files.
            int limitCount = Integer.parseInt(paramInfo.getData().get("limitCount").toString());
            String type = paramInfo.getData().get("type").toString();
            // The chooser returns the picked file infos, which go back unchanged under "data"
            // together with the callbackId. Function1 must return Unit, and null is returned here.
            UploadFileUtil.INSTANCE.chooseFile(this, type, limitCount, new Function1<List<UploadFileUtil.FileInfo>, Unit>() {
                @Override
                public Unit invoke(List<UploadFileUtil.FileInfo> list) {
                    HashMap map = new HashMap();
                    map.put("callbackId", paramInfo.getCallbackId());
                    map.put("data", list);
                    nativeCallBackJs(map);
                    return null;
                }
            });
        } catch (Exception e) {
            HHLog.e("uploadFile error");
        }
    }

    private void processSelectPicResultByIntent(Intent data) {
        // Returns early when no file callback is pending. A null intent, for example after a
        // cancel, gives the single-URI callback null.
        if (mUploadMessage == null && mUploadMessageArray == null) {
            return;
        }
        Uri[] results = null;
        if (mUploadMessage != null) {
            Uri ruri = data != null ? data.getData() : null;
            mUploadMessage.onReceiveValue(ruri);
            mUploadMessage = null;
        }
        // Multi-select results arrive in ClipData. When the intent also has a data string, that
        // string takes precedence and the result becomes a one-element array.
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // A null array, as after a cancel or with no data, tells the WebView that no file was
        // chosen. The callback is then cleared.
        if (mUploadMessageArray != null) {
            mUploadMessageArray.onReceiveValue(results);
            mUploadMessageArray = null;
        }
    }

    private void processScanResult(Intent data) {
        // A cancelled scan returns a null intent and is ignored. The scanner activity puts the
        // scanned text under "scan_code_result".
        if (data == null) {
            return;
        }
        String result = data.getStringExtra("scan_code_result");
        // Reads the id saved by scanQRCode and removes it, so each scan result answers one call.
        String callbackId = mJsCallIdMap.get("scanQRCode").toString();
        mJsCallIdMap.remove("scanQRCode");

        // An empty scan text or an empty callbackId sends no reply.
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(callbackId)) {
            HashMap map = new HashMap();
            map.put("scanQRCode", result);
            map.put("callbackId", callbackId);
            nativeCallBackJs(map);
        }
    }

    @Override
    protected void processRightTopClick() {
        // Taps before any setRightButton call do nothing. The stored id is not removed, so every
        // tap answers the same callbackId again with a map holding only that id.
        if (mJsCallIdMap.get("setRightButton") == null) {
            return;
        }
        String callbackId = mJsCallIdMap.get("setRightButton").toString();

        if (!TextUtils.isEmpty(callbackId)) {
            HashMap map = new HashMap();
            map.put("callbackId", callbackId);
            nativeCallBackJs(map);
        }
    }

    @Override
    protected void initClient() {
        // Installs both clients: the WebViewClient governs navigation and TLS errors, and the
        // WebChromeClient handles titles, file inputs and full-screen views.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(webView, handler, error);
                // A TLS certificate error always cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                // A URL ending in ".pdf" is handed to an external viewer through ACTION_VIEW, and
                // returning true stops the WebView from loading it. For example, ".../manual.pdf"
                // opens externally, but ".../manual.pdf?v=2" does not end in ".pdf" and loads in
                // place.
                if (url != null && (url.toString().endsWith(".pdf"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(url);
                    startActivity(intent);
                    return true;
                } else {
                    // Every other navigation first clears the WebView cache, disk files included
                    // because of the true argument, and then gets the default handling.
                    mWebview.clearCache(true);
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar follows the page title; an empty title keeps the current text.
                if (!TextUtils.isEmpty(title)) {
                    tvtitle.setText(title);
                }
                Log.d("webfragment", "onReceivedTitle: $title");

            }

            // These openFileChooser overloads are not annotated @Override. Each stores the
            // single-URI callback and opens the gallery, or the camera when capture equals
            // "camera".
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
                Log.i("test", "openFileChooser 1");
                mUploadMessage = callback;
                selectFileByType(false);
            }

            public void openFileChooser(ValueCallback<Uri> callback) {
                Log.i("test", "openFileChooser 2");
                mUploadMessage = callback;
                selectFileByType(false);
            }

            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                mUploadMessage = callback;
                selectFileByType("camera".equals(capture));
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadMessageArray = filePathCallback;
                selectFileByType(fileChooserParams.isCaptureEnabled());
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Full-screen custom views, such as video, are passed to the base fragment's show
                // and hide methods.
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    protected void processSelectPicResultByMedia(List<LocalMedia> result) {

        // Answers whichever callback is pending from the picture selector's list. A null or empty
        // list, as on cancel, answers null to both callbacks and clears them.
        if (mUploadMessage == null && mUploadMessageArray == null) {
            return;
        }
        if (result == null || result.isEmpty()) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
                mUploadMessageArray = null;
            }
        } else {
            if (mUploadMessage != null) {
                LocalMedia media = result.get(0);
                // Path preference is the Android Q copy path, then the compressed file, then the
                // original path; the first non-empty one wins.
                String path = media.getAndroidQToPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getCompressPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = media.getPath();
                }
                if (!TextUtils.isEmpty(path)) {
                    mUploadMessage.onReceiveValue(Uri.fromFile(new File(path)));
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = null;
            }
            if (mUploadMessageArray != null) {
                // The array is as long as the selection. A media item with no usable path leaves a
                // null slot at its position in the list.
                Uri[] results = new Uri[result.size()];
                for (LocalMedia media : result) {
                    String path = media.getAndroidQToPath();
                    if (TextUtils.isEmpty(path)) {
                        path = media.getCompressPath();
                    }
                    if (TextUtils.isEmpty(path)) {
                        path = media.getPath();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        results[result.indexOf(media)] = Uri.fromFile(new File(path));
                    }
                }
                mUploadMessageArray.onReceiveValue(results);
                mUploadMessageArray = null;
            }
        }
    }

    private void selectFileByType(boolean isCamera) {
        // An empty contentType sends the user to the image-only picture selector; otherwise a
        // system GET_CONTENT chooser opens. The selector answers the pending callback through
        // onResult or onCancel, and the chooser answers it through onActivityResult with
        // REQUEST_CODE_SELECT_FILE.
        if (TextUtils.isEmpty(contentType)) {
            // Allows up to 9 images, with a camera tile in the gallery and preview enabled.
            // Results come through the listener below.
            PictureSelector selector = PictureSelector.create(this);
            (isCamera ? selector.openCamera(PictureMimeType.ofImage()) : selector.openGallery(PictureMimeType.ofImage()))
                    .imageEngine(GlideEngine.createGlideEngine()).theme(R.style.picture_style_common)
                    .isAndroidQTransform(false)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isCompress(true)
                    .compressQuality(80) //压缩清晰度
                    .minimumCompressSize(100) //小于100kb的图片不压缩
                    .maxSelectNum(9)
                    .synOrAsy(false)
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    processSelectPicResultByMedia(result);
                }

                @Override
                public void onCancel() {
                    processSelectPicResultByMedia(null);
                }
            });
        } else {
            // The chooser route needs mounted external storage; without it, a toast is shown and
            // no chooser is launched.
            String status = Environment.getExternalStorageState();
            if (!TextUtils.equals(status, Environment.MEDIA_MOUNTED)) {
                ToastManager.buildManager().showToast("请插入手机存储卡");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] contentTypes = contentType.split(",");
            if (contentTypes.length == 1) {
                intent.setType(contentTypes[0]);
            } else {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, contentTypes);
            }
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_SELECT_FILE);

        }
    }

    private void getHeaders(JsParamInfo info) {
        // Builds fixed header values plus the stored token, the device id and the app version, and
        // replies in one map. The values are read on every call, so a token changed in preferences
        // shows up on the next call.
        HashMap map = new HashMap();
        map.put("sourceCode", "1");
        map.put("channelId", Channel.INSTANCE.current().getChannelId());
        map.put("appUser", "C");
        map.put("deviceType", "ANDROID");
        map.put("userType", "6");
        String token = SharedPreferenceUtils.getString("user_token");
        map.put("Authorization", token);
        String deviceId = UTDevice.getUtdid(getContext());
        map.put("deviceCode", deviceId);
        String version = SystemUtils.getAppVersionName(EvriLinApi.buildSdk().getContext());
        map.put("version", version);
        map.put("callbackId", info.getCallbackId());
        nativeCallBackJs(map);
    }

    private void callPhone(JsParamInfo info) {
        // Dials the "phone" value through PhoneUtils. No reply is sent to the page.
        if (info.getData() == null) {
            return;
        }
        String phone = info.getData().get("phone").toString();
        PhoneUtils.callPhone(mContext, phone);
    }


    private void checkCallPermission(JsParamInfo info) {
        // With CALL_PHONE granted, the number is dialled at once. Otherwise a dialog is shown
        // whose confirm button opens this app's system settings page, and the page's call gets no
        // reply.
        int hasPermission = ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE);
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            callPhone(info);
        } else {
            dismissDialog();
            mAddVinResultDialog = new CommonSubmitDialog(getContext());
            mAddVinResultDialog.setDialogTitle("请先开启电话权限！");
            mAddVinResultDialog.setCancelButtonText("关闭");
            mAddVinResultDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mAddVinResultDialog.setSureButtonText("去开启");
            mAddVinResultDialog.setSureButtonTextColor(getResources().getColor(R.color.common_app_color));
            mAddVinResultDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
                @Override
                public void onClick(View view) {
                    mAddVinResultDialog.dismiss();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //下面这种方案是直接跳转到当前应用的设置界面。
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" URI names this app, so the settings screen opens on its own
                    // detail page.
                    Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            mAddVinResultDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
                @Override
                public void onCancel() {
                    mAddVinResultDialog.dismiss();
                }
            });
            mAddVinResultDialog.show();
        }
    }

    private void dismissDialog() {
        // Dismisses the previous dialog only if it is still showing, so permission dialogs do not
        // stack.
        if (mAddVinResultDialog != null && mAddVinResultDialog.isShowing()) {
            mAddVinResultDialog.dismiss();
        }
    }

    private void scanQRCode(JsParamInfo info) {
        // The callbackId is saved before the scanner starts so that processScanResult can answer
        // this call.
        mJsCallIdMap.put("scanQRCode", info.getCallbackId());
        Intent intent = new Intent(mContext, CommonScanCaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }


    private void getToken(JsParamInfo info) {
        // Reads four stored values and returns them as strings.
        String token = SharedPreferenceUtils.getString("user_token");
        String refreshToken = SharedPreferenceUtils.getString("user_refresh_token");
        String tokenType = SharedPreferenceUtils.getString("token_type");
        String expiresIn = SharedPreferenceUtils.getString("expires_in");
        Log.d("WebViewFragment", "getToken: $token $refreshToken $tokenType $expiresIn ");

        // Removes the lowercase word "bearer" and every space. For example, "bearer abc123"
        // becomes "abc123", while "Bearer abc123" is unchanged because contains is case-sensitive.
        if (token.contains("bearer")) {
            token = token.replace("bearer", "").replace(" ", "");
        }
        HashMap map = new HashMap();
        map.put("accessToken", token);
        map.put("refreshToken", refreshToken);
        map.put("tokenType", tokenType);
        map.put("expiresIn", expiresIn);
        map.put("callbackId", info.getCallbackId());
        nativeCallBackJs(map);
    }

    private void checkLocPermission(JsParamInfo info) {
        int hasPermission = ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        // Needs both the fine location permission and at least one enabled provider before it
        // calls getLatLng. If either is missing, the page receives fixed fallback coordinates and
        // the settings dialog is shown, so the page gets a reply on this path too.
        if (hasPermission == PackageManager.PERMISSION_GRANTED && isLocServiceEnable(requireContext())) {
            getLatLng(info);
        } else {
            // answer with default coordinates, then ask for the permission
            HashMap map = new HashMap();
            map.put("lat", "39.90638");
            map.put("lng", "116.39749");
            map.put("callbackId", info.getCallbackId());
            nativeCallBackJs(map);
            dismissDialog();
            mAddVinResultDialog = new CommonSubmitDialog(getContext());
            mAddVinResultDialog.setDialogTitle("请先开启定位权限！");
            mAddVinResultDialog.setCancelButtonText("关闭");
            mAddVinResultDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mAddVinResultDialog.setSureButtonText("去开启");
            mAddVinResultDialog.setSureButtonTextColor(getResources().getColor(R.color.common_app_color));
            mAddVinResultDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
                @Override
                public void onClick(View view) {
                    mAddVinResultDialog.dismiss();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //下面这种方案是直接跳转到当前应用的设置界面。
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            mAddVinResultDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
                @Override
                public void onCancel() {
                    mAddVinResultDialog.dismiss();
                }
            });
            mAddVinResultDialog.show();
        }
    }

    public boolean isLocServiceEnable(Context context) {
        // Returns true when either the GPS provider or the network provider is enabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }


    private void closePage(JsParamInfo info) {
        // The info argument is not used. The host activity is finished only when the fragment is
        // still attached to one.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void fileUpload(JsParamInfo info) {
        // Stores the page's "content-type" value for the next file input; it stays until another
        // fileUpload call replaces it.
        contentType = info.getData().get("content-type").toString();
    }

    private void nativeParamsToJs(JsParamInfo info) {
        // Sends the whole launch map under "datas" and, when it has one, the saleOrderCode under
        // "data". "type" is always "saleOrderCode", even when mParams is null.
        HashMap map = new HashMap();
        if (mParams != null) {
            map.put("datas", mParams);
            if (mParams.get("saleOrderCode") != null) {
                map.put("data", mParams.get("saleOrderCode"));
            }
        }
        map.put("type", "saleOrderCode");
        map.put("callbackId", info.getCallbackId());
        HHLog.d("nativeParamsToJs: " + map);
        nativeCallBackJs(map);
    }

    private void refreshToken(JsParamInfo info) {
    }


}
