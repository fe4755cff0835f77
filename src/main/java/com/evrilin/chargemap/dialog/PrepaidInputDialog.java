/*
 * An AlertDialog whose content is the prepaid input layout. It exposes the EditText so the caller
 * can read or set the entered value.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evrilin.chargemap.R;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.library.widget.dialog.ViewHolder;

public class PrepaidInputDialog extends AlertDialog {

    private Context mContext;

    private EditText mEtInput;

    public PrepaidInputDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View onCreateContentView(Context context, ViewGroup container) {
        return View.inflate(context, R.layout.hhny_cm_layout_prepaid_input_content, container);
    }

    @Override
    protected void onBindViews(ViewHolder<?> holder) {
        mEtInput = holder.getView(R.id.et_input);
    }

    /**
     * Returns null until onBindViews has run.
     */
    public EditText getEtInput() {
        return mEtInput;
    }
}
