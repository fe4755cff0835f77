/*
 * Inflates the bottom lock-choice dialog layout and collects its close image, refresh container,
 * height-capped list, open button, phone text and no-network placeholder into one object. Both
 * inflate overloads end in bind, which looks up each child by id under the root and builds the
 * instance only when every lookup succeeds. If any child is missing, bind throws instead, naming
 * the missing id. Callers then reach children through the public fields and the root through
 * getRoot.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.MaxHeightRecyclerView;
import com.evrilin.common.view.EmptyResultView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HhnyCmDialogBottomLockChooseBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; every field is final and set once by the
     * constructor.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final MaxHeightRecyclerView rvLockList;

    /**
     * Typed as Button, so the view with this id must be a Button or a subclass; any other TextView
     * there fails with ClassCastException in bind.
     */
    @NonNull
    public final Button tvOpenLock;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final EmptyResultView viewLockListNoNet;

    /**
     * Private, so bind is the only way to build an instance, and bind passes only non-null views.
     */
    private HhnyCmDialogBottomLockChooseBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivClose,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull MaxHeightRecyclerView rvLockList,
            @NonNull Button tvOpenLock,
            @NonNull TextView tvPhone,
            @NonNull EmptyResultView viewLockListNoNet) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.refreshLayout = refreshLayout;
        this.rvLockList = rvLockList;
        this.tvOpenLock = tvOpenLock;
        this.tvPhone = tvPhone;
        this.viewLockListNoNet = viewLockListNoNet;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmDialogBottomLockChooseBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater does not turn the root's layout_ attributes into
        // LayoutParams; callers that need them should use the three-argument overload.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmDialogBottomLockChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so that inflate returns the layout's own root rather than parent, while
        // parent still supplies LayoutParams; with true, bind would receive parent and cast it to
        // LinearLayout.
        View root = inflater.inflate(R.layout.hhny_cm_dialog_bottom_lock_choose, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmDialogBottomLockChooseBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup can report it.
        int id;
        // Lookups run in a fixed order, and the first null leaves the block, so only the first
        // absent view is reported even when several are missing.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_lock_list;
            MaxHeightRecyclerView rvLockList = rootView.findViewById(id);
            if (rvLockList == null) {
                break missingId;
            }

            id = R.id.tv_open_lock;
            Button tvOpenLock = rootView.findViewById(id);
            if (tvOpenLock == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.view_lock_list_no_net;
            EmptyResultView viewLockListNoNet = rootView.findViewById(id);
            if (viewLockListNoNet == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded, so a root that is not a
            // LinearLayout surfaces as ClassCastException rather than a missing-view error.
            return new HhnyCmDialogBottomLockChooseBinding((LinearLayout) rootView, ivClose,
                    refreshLayout, rvLockList, tvOpenLock, tvPhone, viewLockListNoNet);
        }
        // Example: if iv_close is absent, id still holds R.id.iv_close, getResourceName gives the
        // form package:id/iv_close, and the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
