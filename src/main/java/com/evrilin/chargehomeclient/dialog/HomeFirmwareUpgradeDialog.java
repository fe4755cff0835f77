package com.evrilin.chargehomeclient.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;

/**
 * Tells the pile's firmware versions while its firmware is being upgraded.
 */
public class HomeFirmwareUpgradeDialog extends AlertDialog {

    public HomeFirmwareUpgradeDialog(Context context, HomePileInfoResponse info) {
        super(context);
        setMessage(info.getHardwareVersion() + " / " + info.getSoftwareVersion());
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }
}
