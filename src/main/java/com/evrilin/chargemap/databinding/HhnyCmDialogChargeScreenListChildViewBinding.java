/*
 * Inflates a list-child layout of the charge-screen dialog whose only bound child is one text
 * view, and wraps it with its LinearLayout root. inflate creates the tree and hands the root to
 * bind, which either returns the binding or throws when the text view is absent.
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

public final class HhnyCmDialogChargeScreenListChildViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView screenChildText;

    private HhnyCmDialogChargeScreenListChildViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView screenChildText) {
        this.rootView = rootView;
        this.screenChildText = screenChildText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmDialogChargeScreenListChildViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Without a parent, the root's own layout_ attributes are not applied until it is placed
        // in a container, for example by a list adapter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmDialogChargeScreenListChildViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root, not the parent; an
        // adapter that passes its parent with attachToParent false gets correct LayoutParams
        // without attaching the view.
        View root = inflater.inflate(R.layout.hhny_cm_dialog_charge_screen_list_child_view, parent, false
      );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmDialogChargeScreenListChildViewBinding bind(@NonNull View rootView) {
        // With one required child, a direct check is enough and the labeled-block pattern of
        // larger bindings is not needed.
        int id = R.id.screen_child_text;
        TextView screenChildText = rootView.findViewById(id);
        if (screenChildText == null) {
            // Example: if screen_child_text is missing, the message ends with its resource name,
            // in the form package:id/screen_child_text.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast to LinearLayout follows the successful lookup, so a root of another type gives
        // ClassCastException instead.
        return new HhnyCmDialogChargeScreenListChildViewBinding((LinearLayout) rootView,
                screenChildText);
    }
}
