/*
 * Shows a full-width menu anchored to the bottom of the screen, with a save-image entry and a
 * cancel entry. The layout is set in the constructor, and BaseDialog.onCreate leaves it alone
 * because no Builder view exists.
 */
package com.evrilin.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrilin.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BottomMenuDialog extends BaseDialog{

    private Context mContext;
    private TextView mSaveImgTv;

    public BottomMenuDialog(Context context) {
        super(context, R.style.common_bottom_menu_dialog);
        mContext = context;
        initView();
    }

    private void initView() {
        //使用View填充
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_bottom_menu, null);
        // Must come before the findViewById calls below, which search this content.
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCancelable(true);

        mSaveImgTv = findViewById(R.id.tv_save_img);

        // Cancel closes the dialog, then reports the click to the analytics helper.
        findViewById(R.id.tv_menu_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public void setSaveImageClickListener(View.OnClickListener l) {
        mSaveImgTv.setOnClickListener(l);
    }
}
