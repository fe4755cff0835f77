/*
 * Inflates the parking-discount dialog layout and binds a frame, a close image and the QR image
 * under a ConstraintLayout root. Both inflate overloads end in bind, which finds each child by id.
 * bind returns the binding when all three exist and otherwise throws, naming the first missing id.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmDialogParkingDiscountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A FrameLayout container; bind requires this exact type or a subclass for the fl_qr_image id.
     */
    @NonNull
    public final FrameLayout flQrImage;

    @NonNull
    public final ImageView ivQrClose;

    /**
     * 二维码
     */
    @NonNull
    public final ImageView ivQrImage;

    /**
     * Private; instances come only from bind, after the null checks.
     */
    private HhnyCmDialogParkingDiscountBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flQrImage, @NonNull ImageView ivQrClose,
            @NonNull ImageView ivQrImage) {
        this.rootView = rootView;
        this.flQrImage = flQrImage;
        this.ivQrClose = ivQrClose;
        this.ivQrImage = ivQrImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmDialogParkingDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied until a container
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmDialogParkingDiscountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returning the layout root instead of the parent lets bind cast it to ConstraintLayout;
        // the parent only supplies LayoutParams here.
        View root = inflater.inflate(R.layout.hhny_cm_dialog_parking_discount, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmDialogParkingDiscountBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup can report it.
        int id;
        // Order is fl_qr_image, iv_qr_close, iv_qr_image; the first absent one ends the block and
        // is the only one reported.
        missingId: {
            id = R.id.fl_qr_image;
            FrameLayout flQrImage = rootView.findViewById(id);
            if (flQrImage == null) {
                break missingId;
            }

            id = R.id.iv_qr_close;
            ImageView ivQrClose = rootView.findViewById(id);
            if (ivQrClose == null) {
                break missingId;
            }

            id = R.id.iv_qr_image;
            ImageView ivQrImage = rootView.findViewById(id);
            if (ivQrImage == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs after all lookups, so a root of another type yields
            // ClassCastException rather than a missing-view message.
            return new HhnyCmDialogParkingDiscountBinding((ConstraintLayout) rootView, flQrImage,
                    ivQrClose, ivQrImage);
        }
        // Example: a layout without iv_qr_image gives a message ending with its resource name, in
        // the form package:id/iv_qr_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
