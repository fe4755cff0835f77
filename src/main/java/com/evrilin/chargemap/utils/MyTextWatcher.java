package com.evrilin.chargemap.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher whose three calls do nothing, for inputs that only care about one of them.
 */
public class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
