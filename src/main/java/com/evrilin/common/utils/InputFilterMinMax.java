package com.evrilin.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.evrilin.common.kotlin.HHAnyExtKt;

public class InputFilterMinMax implements InputFilter {
    private int min;
    private int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = HHAnyExtKt.parseInt(min);
        this.max = HHAnyExtKt.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The candidate is the existing text with the range dstart..dend replaced by the new
            // input, so edits in the middle are checked as the text that would result.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            int input = HHAnyExtKt.parseInt(result);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
            // 非数字输入被拒绝
        }
        // Returning "" drops the typed input; null accepts it.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds may be given in either order, and both ends are inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
