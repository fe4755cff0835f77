/*
 * Base for the SDK's screens. It restores fragment state, reads the pay style from the launching
 * intent (LIGHT if absent) and colours the status bar to match. It also holds one loading dialog
 * at a time: created on first show, updated in place on later shows, and dropped on close so the
 * next show builds a new one.
 */
package com.lanrotor.gpaysdk.view.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.common.PayStyle;
import com.lanrotor.gpaysdk.utils.PayFragmentStateFix;
import com.lanrotor.gpaysdk.utils.StrUtil;
import com.lanrotor.gpaysdk.utils.SystemBarUtil;
import com.lanrotor.gpaysdk.utils.Utils;
import com.lanrotor.gpaysdk.view.widgets.GPayLoadingDialog;

abstract public class BaseActivity extends AppCompatActivity {

    private Dialog dialog;
    private PayStyle payStyle =PayStyle.LIGHT;

    public static String PAY_STYLE = "PAY_STYLE";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so it acts on savedInstanceState before the superclass
        // restores fragments.
        PayFragmentStateFix.INSTANCE.fixState(this, savedInstanceState);
        super.onCreate(savedInstanceState);




        // If reading the style or setting up the status bar fails, the error is only logged and
        // the LIGHT default stays.
        try {

            if (getIntent()==null || getIntent().getParcelableExtra(PAY_STYLE)==null) {

            }else{
                payStyle = getIntent().getParcelableExtra(PAY_STYLE);
            }
            initStatusBar();
        }catch (Exception e){
            e.printStackTrace();

        }


    }

    public void showLoadingDialog(String... args) {
        showCustomProgressDialog(args);
    }

    /**
     * msg[0] is the tip text, with a default when it is missing or blank. A non-blank msg[1] is
     * passed as the dialog's flag. When reused, only the text changes and msg[1] is ignored;
     * showLoadingDialog() then showLoadingDialog("x") shows the default text, then "x".
     */
    private void showCustomProgressDialog(String... msg) {
        if (dialog == null) {
            dialog = GPayLoadingDialog.createLoadingDialog(this, msg.length > 0 && StrUtil.isNotBlank(msg[0]) ? msg[0] : "处理中...", msg.length > 1 && StrUtil.isNotBlank(msg[1]));
            // When finishing, the dialog is kept but not shown, so isShowingLoadingDialog returns
            // false.
            if (!isFinishing()) dialog.show();
        } else {
            ((TextView) dialog.findViewById(R.id.gpay_loading_tip)).setText(msg.length > 0 && StrUtil.isNotBlank(msg[0]) ? msg[0] : Utils.getApp().getString(R.string.processing));
        }
    }

    /**
     * GPayInitActivity keeps the bar as it is. DARK gets dark mode on black; LIGHT and
     * THFLEASH_LIGHT get light mode on white; any other style leaves the bar untouched.
     */
    public void initStatusBar(){
         if (this instanceof GPayInitActivity){

         }else{
             if ( getPayStyle() == PayStyle.DARK){
                 SystemBarUtil.setDarkMode(this);
                 SystemBarUtil.setColor(this, ContextCompat.getColor(Utils.getApp(), R.color.black));
             }else if (getPayStyle() == PayStyle.LIGHT){
                 SystemBarUtil.setLightMode(this);
                 SystemBarUtil.setColor(this, ContextCompat.getColor(Utils.getApp(), R.color.white));
             }else if (getPayStyle() == PayStyle.THFLEASH_LIGHT){
                 SystemBarUtil.setLightMode(this);
                 SystemBarUtil.setColor(this, ContextCompat.getColor(Utils.getApp(), R.color.white));
             }
         }
     }

    public void closeLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes the next show create a fresh dialog.
            dialog = null;
        }
    }

    protected boolean isShowingLoadingDialog() {
        return (dialog != null && dialog.isShowing());
    }

    public PayStyle getPayStyle() {
        return payStyle;
    }
}
