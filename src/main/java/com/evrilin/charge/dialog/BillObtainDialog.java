/*
 * Shows a centred dialog with the bill-obtain layout that the back key and outside taps cannot
 * close; initView sets up nothing, so the dialog stays up until code dismisses it.
 */
package com.evrilin.charge.dialog;

import android.content.Context;
import android.view.Gravity;

import com.evrilin.charge.R;
import com.normelio.basework.base.BaseDialog;

/**
 * ClassName: BillObtainDialog
 * Description: 结单中弹窗
 */
public class BillObtainDialog extends BaseDialog {

    private Context mContext;

    public BillObtainDialog(Context context) {
        super(context, R.style.common_alert_dialog);
        this.mContext = context;
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setContentView(R.layout.hhny_charge_dialog_charge_bill_obtain_view);
        initView();
    }

    private void initView() {
    }

}
