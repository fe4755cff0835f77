/*
 * Edit-field filter that accepts a change only when the whole resulting text parses to an integer
 * within the two bounds, which may be given in either order.
 */
package com.evrilin.library.utils.group;

import android.text.InputFilter;
import android.text.Spanned;

import com.evrilin.library.utils.ktx.HHMathExtKt;

/**
 *
 * 编辑框取值范围控制
 *
 */
public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = HHMathExtKt.parseInt(min);
        this.max = HHMathExtKt.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Rebuilds the text as it would be after the edit: dest before dstart, the inserted
            // source slice, then dest after dend.
            int input = HHMathExtKt.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning null keeps the edit; an empty string discards the inserted text.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds work in either order, so (10, 1) accepts the same values as (1, 10).
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
