/*
 * Inflates the auto-debit tip dialog layout and binds its two text actions, one to open auto debit
 * and one to skip, under a LinearLayout root. inflate delegates to bind, which requires both
 * children by id and throws with the missing id's name if either is absent.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmDialogOpenAutoDebitTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvOpenAutoDebit;

    @NonNull
    public final TextView tvSkip;

    private HhnyCmDialogOpenAutoDebitTipBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvOpenAutoDebit, @NonNull TextView tvSkip) {
        this.rootView = rootView;
        this.tvOpenAutoDebit = tvOpenAutoDebit;
        this.tvSkip = tvSkip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmDialogOpenAutoDebitTipBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is created without parent LayoutParams and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmDialogOpenAutoDebitTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation makes the return value this layout's root, which bind then casts to
        // LinearLayout.
        View root = inflater.inflate(R.layout.hhny_cm_dialog_open_auto_debit_tip, parent, false);
        // Only here is the view added, and only into a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmDialogOpenAutoDebitTipBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup can report it.
        int id;
        // tv_open_auto_debit is checked before tv_skip, so when both are missing the message names
        // tv_open_auto_debit.
        missingId: {
            id = R.id.tv_open_auto_debit;
            TextView tvOpenAutoDebit = rootView.findViewById(id);
            if (tvOpenAutoDebit == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            TextView tvSkip = rootView.findViewById(id);
            if (tvSkip == null) {
                break missingId;
            }

            // Built only after both lookups succeed; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new HhnyCmDialogOpenAutoDebitTipBinding((LinearLayout) rootView, tvOpenAutoDebit,
                    tvSkip);
        }
        // Example: if only tv_skip is missing, id is R.id.tv_skip and the message ends with its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
