/*
 * Inflates the charge wait/end dialog layout and binds its connection frame, bottom line, two
 * animation images, failure image, title and content texts and close image under a RelativeLayout
 * root. Both inflate overloads feed the inflated root into bind. bind checks each id in turn and
 * constructs the instance only if every child is found; the first missing one is reported through
 * an exception. The root is exposed twice, as getRoot and as the rlRoot field, which hold the same
 * object.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmDialogChargeWaitEndViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flConnect;

    @NonNull
    public final ImageView ivBottomLine;

    @NonNull
    public final ImageView ivChargingAnimLeft;

    @NonNull
    public final ImageView ivChargingAnimRight;

    /**
     * Not looked up by id; bind assigns the root itself, so rlRoot and getRoot() return the same
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rlRoot;

    @NonNull
    public final ImageView waitEndChargeFailImage;

    @NonNull
    public final TextView waitEndChargeTextContent;

    @NonNull
    public final TextView waitEndChargeTextContentWait;

    @NonNull
    public final TextView waitEndChargeTextTitle;

    @NonNull
    public final ImageView waitEndClose;

    /**
     * All eleven references arrive already checked by bind; the constructor only stores them.
     */
    private HhnyCmDialogChargeWaitEndViewBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout flConnect, @NonNull ImageView ivBottomLine,
            @NonNull ImageView ivChargingAnimLeft, @NonNull ImageView ivChargingAnimRight,
            @NonNull RelativeLayout rlRoot, @NonNull ImageView waitEndChargeFailImage,
            @NonNull TextView waitEndChargeTextContent,
            @NonNull TextView waitEndChargeTextContentWait,
            @NonNull TextView waitEndChargeTextTitle, @NonNull ImageView waitEndClose) {
        this.rootView = rootView;
        this.flConnect = flConnect;
        this.ivBottomLine = ivBottomLine;
        this.ivChargingAnimLeft = ivChargingAnimLeft;
        this.ivChargingAnimRight = ivChargingAnimRight;
        this.rlRoot = rlRoot;
        this.waitEndChargeFailImage = waitEndChargeFailImage;
        this.waitEndChargeTextContent = waitEndChargeTextContent;
        this.waitEndChargeTextContentWait = waitEndChargeTextContentWait;
        this.waitEndChargeTextTitle = waitEndChargeTextTitle;
        this.waitEndClose = waitEndClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmDialogChargeWaitEndViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a root with no parent-derived LayoutParams; use the three-argument overload
        // when the container's parameters matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmDialogChargeWaitEndViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as this layout's root, so bind and the
        // RelativeLayout cast see the right view even when a parent is given.
        View root = inflater.inflate(R.layout.hhny_cm_dialog_charge_wait_end_view, parent, false);
        // Adding to parent happens only after inflation, and requires parent to be non-null when
        // the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmDialogChargeWaitEndViewBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup can report it.
        int id;
        // Each step sets id before its lookup, so whichever check breaks out leaves id naming the
        // view that was not found.
        missingId: {
            id = R.id.fl_connect;
            FrameLayout flConnect = rootView.findViewById(id);
            if (flConnect == null) {
                break missingId;
            }

            id = R.id.iv_bottom_line;
            ImageView ivBottomLine = rootView.findViewById(id);
            if (ivBottomLine == null) {
                break missingId;
            }

            id = R.id.iv_charging_anim_left;
            ImageView ivChargingAnimLeft = rootView.findViewById(id);
            if (ivChargingAnimLeft == null) {
                break missingId;
            }

            id = R.id.iv_charging_anim_right;
            ImageView ivChargingAnimRight = rootView.findViewById(id);
            if (ivChargingAnimRight == null) {
                break missingId;
            }

            // This cast runs in the middle of the lookups: a root that is not a RelativeLayout
            // throws ClassCastException here, before any later missing child could be reported.
            RelativeLayout rlRoot = (RelativeLayout) rootView;

            // The lookups after the cast still report a missing view by name as usual.
            id = R.id.wait_end_charge_fail_image;
            ImageView waitEndChargeFailImage = rootView.findViewById(id);
            if (waitEndChargeFailImage == null) {
                break missingId;
            }

            id = R.id.wait_end_charge_text_content;
            TextView waitEndChargeTextContent = rootView.findViewById(id);
            if (waitEndChargeTextContent == null) {
                break missingId;
            }

            id = R.id.wait_end_charge_text_content_wait;
            TextView waitEndChargeTextContentWait = rootView.findViewById(id);
            if (waitEndChargeTextContentWait == null) {
                break missingId;
            }

            id = R.id.wait_end_charge_text_title;
            TextView waitEndChargeTextTitle = rootView.findViewById(id);
            if (waitEndChargeTextTitle == null) {
                break missingId;
            }

            id = R.id.wait_end_close;
            ImageView waitEndClose = rootView.findViewById(id);
            if (waitEndClose == null) {
                break missingId;
            }

            // rootView is cast again for the constructor; it is the same object as rlRoot, so both
            // arguments refer to one view.
            return new HhnyCmDialogChargeWaitEndViewBinding((RelativeLayout) rootView, flConnect,
                    ivBottomLine, ivChargingAnimLeft, ivChargingAnimRight, rlRoot,
                    waitEndChargeFailImage, waitEndChargeTextContent, waitEndChargeTextContentWait,
                    waitEndChargeTextTitle, waitEndClose);
        }
        // Example: if wait_end_close is absent while all earlier ids exist, id holds
        // R.id.wait_end_close and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
