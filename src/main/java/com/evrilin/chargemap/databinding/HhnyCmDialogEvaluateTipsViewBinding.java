/*
 * Inflates the evaluation-tips dialog layout and binds its confirm text, image, top line view,
 * content text and title under a LinearLayout root. inflate creates the tree and delegates to
 * bind, which requires all five children by id. A complete set yields the binding; otherwise bind
 * throws, naming the first absent id.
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

public final class HhnyCmDialogEvaluateTipsViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnEvaluateSure;

    @NonNull
    public final ImageView ivImg;

    /**
     * Typed as plain View, so any widget with this id satisfies bind; only its absence makes the
     * lookup fail.
     */
    @NonNull
    public final View lineTop;

    @NonNull
    public final TextView tvEvaluateDialogContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind supplies every argument after its null checks.
     */
    private HhnyCmDialogEvaluateTipsViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnEvaluateSure, @NonNull ImageView ivImg, @NonNull View lineTop,
            @NonNull TextView tvEvaluateDialogContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnEvaluateSure = btnEvaluateSure;
        this.ivImg = ivImg;
        this.lineTop = lineTop;
        this.tvEvaluateDialogContent = tvEvaluateDialogContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmDialogEvaluateTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the caller controls where the root is
        // placed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmDialogEvaluateTipsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so bind receives it rather than the parent; parent, if
        // given, only shapes its LayoutParams.
        View root = inflater.inflate(R.layout.hhny_cm_dialog_evaluate_tips_view, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmDialogEvaluateTipsViewBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup can report it.
        int id;
        // Lookups stop at the first missing child; later ids are never looked up in that case.
        missingId: {
            id = R.id.btn_evaluate_sure;
            TextView btnEvaluateSure = rootView.findViewById(id);
            if (btnEvaluateSure == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = rootView.findViewById(id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.line_top;
            View lineTop = rootView.findViewById(id);
            if (lineTop == null) {
                break missingId;
            }

            id = R.id.tv_evaluate_dialog_content;
            TextView tvEvaluateDialogContent = rootView.findViewById(id);
            if (tvEvaluateDialogContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast comes last, after all children are found; a different root type throws
            // ClassCastException.
            return new HhnyCmDialogEvaluateTipsViewBinding((LinearLayout) rootView, btnEvaluateSure,
                    ivImg, lineTop, tvEvaluateDialogContent, tvTitle);
        }
        // getResourceName gives a readable form such as package:id/tv_title for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
