/*
 * Shows a centred confirmation dialog that back and outside taps cannot close. It lays the
 * characters of a stop code out in a horizontal list and reports confirm or cancel to an
 * OnStopListening. initData fills the list from a StopCodeResponse and builds or refreshes the
 * adapter, so it relies on the views looked up during construction. Both buttons dismiss the
 * dialog before notifying the listener.
 */
package com.evrilin.charge.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.charge.R;
import com.evrilin.charge.bean.response.StopCodeResponse;
import com.evrilin.common.utils.ButtonUtils;
import com.normelio.basework.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: StopChargeDialog
 * Description: 停止充电输入密码框
 */
public class StopChargeDialog extends BaseDialog implements View.OnClickListener {

    private OnStopListening mOnStopListening;
    /**
     * Backs the adapter. initData clears and refills it in place and never reassigns it, so the
     * adapter built over it sees new codes after notifyDataSetChanged.
     */
    private List<String> stopList = new ArrayList<>();

    public StopChargeDialog(Context context) {
        super(context, R.style.common_alert_dialog);
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setContentView(R.layout.hhny_charge_dialog_charge_input_stop_num_view);
        initView();
    }

    public void setOnStopListening(OnStopListening onStopListening) {
        this.mOnStopListening = onStopListening;
    }

    private TextView sureButton, cancelButton;
    private RecyclerView mRvStopNum;

    private void initView() {
        sureButton = findViewById(R.id.stop_charge_confirm_sure_bt);
        cancelButton = findViewById(R.id.stop_charge_confirm_cancel_bt);
        mRvStopNum = findViewById(R.id.rv_stop_num);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Splits the code into one string per character, so "4821" gives ["4","8","2","1"]. A null
     * response or null code leaves the list empty, and the row then shows nothing.
     */
    public void initData(StopCodeResponse stopCodeResponse) {
        String stopCode = stopCodeResponse == null ? null : stopCodeResponse.getStopCode();
        stopList.clear();
        if (stopCodeResponse != null && stopCodeResponse.getStopCode() != null) {
            for (int i = 0; i < stopCodeResponse.getStopCode().length(); i++) {
                stopList.add(String.valueOf(stopCode.charAt(i)));
            }
        }
        initStopNumberAdapter();
    }

    private StopNumAdapter mStopNumAdapter;

    /**
     * The first call attaches a horizontal LinearLayoutManager and the adapter. Later calls only
     * refresh, because the adapter was already created over stopList.
     */
    private void initStopNumberAdapter() {
        if (mStopNumAdapter == null) {
            LinearLayoutManager stopGridLayoutManager = new LinearLayoutManager(getContext());
            stopGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvStopNum.setLayoutManager(stopGridLayoutManager);
            mStopNumAdapter = new StopNumAdapter(R.layout.hhny_charge_item_stop_num, stopList);
            mRvStopNum.setAdapter(mStopNumAdapter);
        } else {
            mStopNumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The buttons act only when ButtonUtils.isFastClick() returns true. The dialog is
        // dismissed before the listener runs, and with no listener set a button just closes the
        // dialog.
        if (ButtonUtils.isFastClick()) {
            int i = v.getId();
            if (i == R.id.stop_charge_confirm_cancel_bt) {//取消
                dismiss();
                if (mOnStopListening != null) {
                    mOnStopListening.onCancel();
                }
            } else if (i == R.id.stop_charge_confirm_sure_bt) {//提交停止确认
                dismiss();
                if (mOnStopListening != null) {
                    mOnStopListening.onSure(v);
                }
            }
        }

        // Runs for every click, whether or not a button acted.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public class StopNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public StopNumAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each item is one character of the stop code, shown in R.id.stop_num.
            helper.setText(R.id.stop_num, item);
        }
    }

    public interface OnStopListening {
        void onSure(View v);

        void onCancel();
    }
}
