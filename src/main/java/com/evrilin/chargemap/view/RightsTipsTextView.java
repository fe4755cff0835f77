/*
 * Shows a given text followed by the service phone number from EvriLinApi, regrouped and made
 * tappable to open the dialer.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.utils.HhClickableSpan;
import com.evrilin.common.manager.EvriLinApi;

public class RightsTipsTextView extends androidx.appcompat.widget.AppCompatTextView {
    public RightsTipsTextView(@NonNull Context context) {
        super(context);
    }

    public RightsTipsTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RightsTipsTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Without a phone of at least seven characters only the original text is set. Otherwise dashes
     * are removed and the digits regrouped as 3-3-rest, so "123-4567-890" becomes "123-456-7890".
     */
    public void setTextData(String originContent) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(originContent);
        String servicePhone = EvriLinApi.buildSdk().getServicePhone();
        if (!TextUtils.isEmpty(servicePhone) && servicePhone.length() >= 7) {
            //先去掉之前的符号 再按照自己的格式显示 比如有的是没有 - 的 有的是有 - 的
            String pureNum = servicePhone.replace("-","");
            builder.append(pureNum.substring(0,3) + "-" + pureNum.substring(3,6) + "-" + pureNum.substring(6));
            HhClickableSpan span = new HhClickableSpan(ContextCompat.getColor(getContext(), R.color.hhny_cm_color_cs_tel),
                    (view, date) -> {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        // Dials the raw number read again from the SDK at tap time, not the
                        // regrouped text; ACTION_DIAL only fills in the dialer.
                        Uri data = Uri.parse("tel:" + EvriLinApi.buildSdk().getServicePhone());
                        intent.setData(data);
                        getContext().startActivity(intent);
                    }

            );
            // The span covers just the appended number, from the end of the original text to the
            // end.
            builder.setSpan(span, originContent.length(), builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets the span receive taps, and the transparent highlight hides
            // the tap highlight.
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        }
        setText(builder);
    }
}
