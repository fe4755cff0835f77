/*
 * Inflates the lock-opened-success dialog layout and binds its close image and its answer-phone,
 * two content, open-lock and success texts to final fields. The inflate overloads create the view
 * tree and pass its root to bind. bind finds each child by id and returns an instance only when
 * all six are present. Otherwise it throws with the resource name of the first child not found.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmDialogBottomLockOpenSuccessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvAnswerPhone;

    @NonNull
    public final TextView tvContent1;

    @NonNull
    public final TextView tvContent2;

    /**
     * Here tv_open_lock is a TextView, whereas the lock-choice binding types the same id as a
     * Button; each binding follows its own layout, so neither type can be assumed for the other
     * dialog.
     */
    @NonNull
    public final TextView tvOpenLock;

    @NonNull
    public final TextView tvOpenLockSuccess;

    /**
     * Reached only from bind, which has already checked every argument for null.
     */
    private HhnyCmDialogBottomLockOpenSuccessBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivClose, @NonNull TextView tvAnswerPhone,
            @NonNull TextView tvContent1, @NonNull TextView tvContent2,
            @NonNull TextView tvOpenLock, @NonNull TextView tvOpenLockSuccess) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvAnswerPhone = tvAnswerPhone;
        this.tvContent1 = tvContent1;
        this.tvContent2 = tvContent2;
        this.tvOpenLock = tvOpenLock;
        this.tvOpenLockSuccess = tvOpenLockSuccess;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmDialogBottomLockOpenSuccessBinding inflate(@NonNull LayoutInflater inflater
    ) {
        // Passes a null parent, so the root keeps no layout_ parameters from a container until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmDialogBottomLockOpenSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, which is
        // what bind expects; attaching is done separately below.
        View root = inflater.inflate(R.layout.hhny_cm_dialog_bottom_lock_open_success, parent, false)
                ;
        // A true flag with a null parent fails at addView, so attaching requires a real container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmDialogBottomLockOpenSuccessBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup can report it.
        int id;
        // A break from any lookup skips the constructor call and lands on the throw below, with id
        // still set to the view that was not found.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_answer_phone;
            TextView tvAnswerPhone = rootView.findViewById(id);
            if (tvAnswerPhone == null) {
                break missingId;
            }

            id = R.id.tv_content1;
            TextView tvContent1 = rootView.findViewById(id);
            if (tvContent1 == null) {
                break missingId;
            }

            id = R.id.tv_content2;
            TextView tvContent2 = rootView.findViewById(id);
            if (tvContent2 == null) {
                break missingId;
            }

            id = R.id.tv_open_lock;
            TextView tvOpenLock = rootView.findViewById(id);
            if (tvOpenLock == null) {
                break missingId;
            }

            id = R.id.tv_open_lock_success;
            TextView tvOpenLockSuccess = rootView.findViewById(id);
            if (tvOpenLockSuccess == null) {
                break missingId;
            }

            // Casting the root happens last; a root of another type throws ClassCastException even
            // though all children were found.
            return new HhnyCmDialogBottomLockOpenSuccessBinding((LinearLayout) rootView, ivClose,
                    tvAnswerPhone, tvContent1, tvContent2, tvOpenLock, tvOpenLockSuccess);
        }
        // getResourceName turns the numeric id into a readable name such as
        // package:id/tv_content2, so the message identifies the layout element.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
