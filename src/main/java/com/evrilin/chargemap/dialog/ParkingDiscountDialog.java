/*
 * Shows a centred, non-cancelable parking-discount dialog. When isQrImage is true, qrContent is
 * loaded as an image through the shared Glide engine. Otherwise a QR code for qrContent is drawn
 * locally with HMS Scan Kit. The close button dismisses the dialog, and dismiss frees any
 * generated bitmap.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evrilin.chargemap.R;
import com.evrilin.common.dialog.BaseDialog;
import com.evrilin.common.glide.GlideEngine;
import com.evrilin.common.utils.DensityUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ParkingDiscountDialog extends BaseDialog {

    private Context mContext;

    private ImageView mIvQrImage;
    private ImageView mIvQrClose;

    private boolean mIsQrImage;
    private String mQrContent;
    private Bitmap mQrBitmap;

    public ParkingDiscountDialog(@NonNull Context context, boolean isQrImage, String qrContent) {
        super(context, R.style.common_alert_dialog);
        mContext = context;
        mIsQrImage = isQrImage;
        mQrContent = qrContent;
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setCancelable(false);
        setContentView(R.layout.hhny_cm_dialog_parking_discount);
        initView();
    }

    private void initView() {
        mIvQrImage = findViewById(R.id.iv_qr_image);
        mIvQrClose = findViewById(R.id.iv_qr_close);

        if (mIsQrImage) {
            GlideEngine.createGlideEngine().loadImage(mContext, mQrContent, mIvQrImage);
        }
        else {
            // Black modules on a white background, with no margin around the code.
            HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                    .setBitmapMargin(0)
                    .setBitmapColor(mContext.getResources().getColor(R.color.common_black))
                    .setBitmapBackgroundColor(mContext.getResources().getColor(R.color.common_white))
                    .create();
            try {
                // The bitmap is 180dp square, for example 540x540px at density 3. On
                // WriterException the image stays empty and mQrBitmap stays null.
                mQrBitmap = ScanUtil.buildBitmap(mQrContent, HmsScanBase.QRCODE_SCAN_TYPE,
                        DensityUtils.dp2px(mContext, 180), DensityUtils.dp2px(mContext, 180), options);
                mIvQrImage.setImageBitmap(mQrBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        mIvQrClose.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Only the locally built bitmap is recycled, because mQrBitmap stays null in image-loading
     * mode. Nulling it makes a second dismiss a no-op.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mQrBitmap != null && !mQrBitmap.isRecycled()) {
            mQrBitmap.recycle();
            mQrBitmap = null;
        }
    }

}
