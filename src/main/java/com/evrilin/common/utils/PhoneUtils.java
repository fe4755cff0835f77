/*
 * Phone and screen helpers. The call methods confirm the number in a dialog before starting the
 * platform call screen, and callPhoneWithPermission picks the dialog from the result of a
 * CALL_PHONE permission request. The screen methods read display metrics; the diagonal size is
 * computed once and kept in a static field that getMaxScreenForCm reuses. getNetworkOperator maps
 * the operator code string to a carrier name.
 */
package com.evrilin.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.permission.HHPermissionUtil;

import java.math.BigDecimal;

public class PhoneUtils {

    private static String SERVICE_TEL = "tel:400-000-0000";

    public static void callPhone(Context context, String phone) {
        final CommonSubmitDialog mSubmitDialog = new CommonSubmitDialog(context);
        mSubmitDialog.setDialogTitle("拨打电话");
        mSubmitDialog.setCancelButtonText("取消");
        mSubmitDialog.setSureButtonText("呼叫");
        mSubmitDialog.setOnCancelClickListener(mSubmitDialog::dismiss);
        mSubmitDialog.setOnSureClickListener(view -> {
            mSubmitDialog.dismiss();
            Uri uri;
            // A value that already starts with "tel" is parsed as it is; anything else gets the
            // "tel:" scheme added.
            if (phone.startsWith("tel")) {
                uri = Uri.parse(phone);
            } else {
                uri = Uri.parse("tel:" + phone);
            }
            // ACTION_DIAL only opens the dialer with the number filled in, so no CALL_PHONE
            // permission is needed.
            context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
        });
        mSubmitDialog.show();
    }

    public static void callPhoneWithPermission(Context context, String phone) {
        String[] PERMISSION = {Manifest.permission.CALL_PHONE};
        // Callback code 1 leads to the dialog that places the call directly, and code 3 to the
        // dial-only dialog; any other code does nothing.
        HHPermissionUtil.INSTANCE.request(context, PERMISSION,
                code -> {
                    switch (code) {
                        case 1:
                            showCallSureDialog(context, phone);
                            break;
                        case 3:
                            PhoneUtils.callPhone(context, phone);
                            break;
                    }
                    // The callback must return a value, and null satisfies that.
                    return null;
                }, "打电话");
    }

    private static void showCallSureDialog(Context context, String phone) {
        final CommonSubmitDialog mSubmitDialog = new CommonSubmitDialog(context);
        mSubmitDialog.setDialogTitle("拨打电话");
        mSubmitDialog.setCancelButtonText("取消");
        mSubmitDialog.setSureButtonText("呼叫");
        mSubmitDialog.setOnCancelClickListener(mSubmitDialog::dismiss);
        mSubmitDialog.setOnSureClickListener(view -> {
            mSubmitDialog.dismiss();
            Uri uri;
            if (phone.startsWith("tel")) {
                uri = Uri.parse(phone);
            } else {
                uri = Uri.parse("tel:" + phone);
            }
            // ACTION_CALL places the call at once and needs the CALL_PHONE permission, which
            // callPhoneWithPermission requests first.
            context.startActivity(new Intent(Intent.ACTION_CALL, uri));
        });
        mSubmitDialog.show();
    }

    /**
     * 获取屏幕宽度(px)
     *
     * @return
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;//像素
    }

    /**
     * 获取屏幕高度（px）
     *
     * @return
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取屏幕尺寸
     */
    private static double mInch = 0;

    public static double getScreenInch(Activity activity) {
        // 0 marks "not yet computed", so a failed attempt leaves 0 and the next call tries again.
        if (mInch != 0.0d) {
            return mInch;
        }
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            Point size = new Point();
            display.getRealSize(size);
            // Real pixel size divided by dpi gives inches on each axis, and the diagonal follows
            // from Pythagoras: 1080×2340 px at 400 dpi gives 2.7 and 5.85 inches, √41.51 ≈ 6.44,
            // which rounds to 6.4.
            float x1 = (size.x / dm.xdpi) * (size.x / dm.xdpi);
            float y1 = (size.y / dm.ydpi) * (size.y / dm.ydpi);
            double inch = formatDouble(Math.sqrt(x1 + y1), 1);
            mInch = inch;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mInch;
    }

    private static double formatDouble(double d, int scaleCount) {
        // Rounds the exact binary value of d HALF_UP to scaleCount decimals.
        BigDecimal bg = new BigDecimal(d);
        return bg.setScale(scaleCount, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //判断两屏幕高宽比，选择宽度和高度，计算最长边的厘米长度
    public static double getMaxScreenForCm(Activity activity) {
        double screenInc = getScreenInch(activity);
        double height = getScreenHeight(activity);
        double width = getScreenWidth(activity);
        // r is the shorter side divided by the longer side, so it is at most 1 whatever the
        // orientation.
        double heightWidth = 1.0d;
        if (width > height) {
            heightWidth = DataUtils.divide(height, width);
        } else {
            heightWidth = DataUtils.divide(width, height);
        }
        // Longest side = diagonal / √(1 + r²), converted to cm with 2.54; for 6.4 inches and r =
        // 1080/2340 ≈ 0.46 that is about 5.81 inches, or 14.76 cm.
        double a = Math.sqrt(screenInc * screenInc / (1 + heightWidth * heightWidth)) * 2.54;
        return formatDouble(a, 2);
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The string is the operator's MCC followed by its MNC; any code not listed below gives
        // "Unknown".
        String net = tm.getNetworkOperator();
        switch (net) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "China Mobile";
            case "46001":
            case "46006":
            case "46009":
                return "China Unicom";
            case "46003":
            case "46005":
            case "46011":
                return "China Telecom";
            default:
                return "Unknown";
        }
    }
}
