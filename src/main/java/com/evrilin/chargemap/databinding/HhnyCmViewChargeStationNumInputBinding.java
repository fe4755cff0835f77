/*
 * Holds typed references to the views of a number-input layout: a ClearEditText, an ImageView, a
 * TextView, a LinearLayout child and the LinearLayout root. The inflate overloads create the
 * layout and pass it to bind. bind looks up each required child by ID and throws as soon as one is
 * absent. The constructor is private and is called only after every lookup has succeeded, so each
 * instance has all fields set. Callers use the public fields to attach listeners and read or set
 * text, and the class keeps no other state.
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
import com.evrilin.common.view.ClearEditText;

/**
 * Bind for hhny_cm_view_charge_station_num_input.xml
 */
public final class HhnyCmViewChargeStationNumInputBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout inputChangeScan;

    @NonNull
    public final ClearEditText inputClearText;

    @NonNull
    public final ImageView inputClose;

    @NonNull
    public final TextView inputSureBtn;

    /**
     * This is not a lookup: bind assigns the root view here, so it is the same LinearLayout object
     * as rootView.
     */
    @NonNull
    public final LinearLayout llBottomChargeStationNumInput;

    private HhnyCmViewChargeStationNumInputBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout inputChangeScan, @NonNull ClearEditText inputClearText,
            @NonNull ImageView inputClose, @NonNull TextView inputSureBtn,
            @NonNull LinearLayout llBottomChargeStationNumInput) {
        this.rootView = rootView;
        this.inputChangeScan = inputChangeScan;
        this.inputClearText = inputClearText;
        this.inputClose = inputClose;
        this.inputSureBtn = inputSureBtn;
        this.llBottomChargeStationNumInput = llBottomChargeStationNumInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmViewChargeStationNumInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no container; the caller adds getRoot() to a hierarchy later if
        // needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmViewChargeStationNumInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so parent only supplies layout params and the explicit addView
        // does the attaching; a null parent together with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.hhny_cm_view_charge_station_num_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmViewChargeStationNumInputBinding bind(@NonNull View rootView) {
        // The id variable is reused for each lookup, so the exception message names the ID that
        // was just searched. The checks run in field order, so if both input_close and
        // input_sure_btn are absent, only input_close is reported.
        int id = R.id.input_change_scan;
        LinearLayout inputChangeScan = rootView.findViewById(id);
        if (inputChangeScan == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.input_clear_text;
        // The result of findViewById is cast to ClearEditText when assigned, so a view with this
        // ID but a different class throws ClassCastException instead of NullPointerException.
        ClearEditText inputClearText = rootView.findViewById(id);
        if (inputClearText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.input_close;
        ImageView inputClose = rootView.findViewById(id);
        if (inputClose == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.input_sure_btn;
        TextView inputSureBtn = rootView.findViewById(id);
        if (inputSureBtn == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast only after all four children are found, so a wrong root type is
        // reported only when the children are present.
        LinearLayout llBottomChargeStationNumInput = (LinearLayout) rootView;

        return new HhnyCmViewChargeStationNumInputBinding((LinearLayout) rootView, inputChangeScan,
                inputClearText, inputClose, inputSureBtn, llBottomChargeStationNumInput);
    }
}
