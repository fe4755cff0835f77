/*
 * Inflates the common empty-result layout with no parent, sets the given drawable as the icon's
 * background and the given text as the message, and returns the view for the caller to attach.
 */
package com.evrilin.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrilin.common.R;

public class EmptyListUtils {

    public static View getAdapterEmptyView(Context context, String emptyString, int iconResId) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.common_view_empty_result, null);
        ImageView iconIv = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView resultTv = (TextView) emptyView.findViewById(R.id.tv_empty);
        iconIv.setBackgroundResource(iconResId);
        resultTv.setText(emptyString);
        return emptyView;
    }
}
