/*
 * Phone and screen helpers. callPhone opens the dialer with the service number when the call-phone
 * permission is granted; otherwise it shows a dialog that leads to this app's settings page. The
 * other helpers read display metrics to give the screen size or to convert between dp and px. The
 * permission dialog is kept in one static field, so opening a new one first dismisses the one
 * before it.
 */
package com.evrilin.chargehomeclient.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PhoneUtils {

    public static void callPhone(Context context) {
        // Only the granted state leads to the dialer; every other result goes to the dialog.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            //系统默认的Action
            intent.setAction(Intent.ACTION_DIAL);
            // 输入点击拨号后的电话
            intent.setData(Uri.parse("tel:" + SharedPreferenceUtils.getString("service_phone", ConstantManager.getDefaultServiceCallNumber()).replace(" ", "")));
            // The number comes from the "service_phone" preference, or the ConstantManager default
            // if that is unset, with spaces removed: "12 34" becomes "tel:1234". ACTION_DIAL shows
            // the number in the dialer without placing the call.
            context.startActivity(intent);
        } else {
            showCheckPermissionDialog(context);
        }
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth(Context context) {
        // The result is the raw width in pixels, not dp.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        return dm.heightPixels;
    }

    /**
     * 转换dp转成px
     *
     * @return
     */
    public static int dp2px(Context context, int dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    /**
     * 转换px转成dp
     *
     * @return
     */
    public static int px2dp(Context context, float px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // Same rounding in the other direction: 28 px at density 2.75 gives about 10.18 + 0.5,
        // which casts to 10 dp.
        int dp = (int) (px / density + 0.5f);
        return dp;
    }

    public static void setTheme(Context context) {
    }


    /**
     * Holds the dialog currently shown, so that a repeat call can dismiss it first.
     */
    private static CommonSubmitDialog mAddVinResultDialog;

    private static void showCheckPermissionDialog(final Context context) {
        // Dismissing first keeps repeated calls from stacking dialogs.
        dismissPermissionDialog();
        mAddVinResultDialog = new CommonSubmitDialog(context);
        mAddVinResultDialog.setDialogTitle("请先开启电话权限！");
        mAddVinResultDialog.setCancelButtonText("关闭");
        mAddVinResultDialog.setCancelButtonTextColor(context.getResources().getColor(R.color.common_text_color_8c));
        mAddVinResultDialog.setSureButtonText("去开启");
        mAddVinResultDialog.setSureButtonTextColor(context.getResources().getColor(R.color.hh_common_app_color));
        mAddVinResultDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                mAddVinResultDialog.dismiss();
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI points the app details screen at this app.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mAddVinResultDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                // Cancel only closes the dialog.
                mAddVinResultDialog.dismiss();
            }
        });
        mAddVinResultDialog.show();
    }

    private static void dismissPermissionDialog() {
        if (mAddVinResultDialog != null) {
            mAddVinResultDialog.dismiss();
        }
    }
}
