package com.jallaza.sweet.lib.common.dialog.widget;

public interface OnProgressBarListener {

    /**
     * 进度刷新回调
     * @param current
     * @param max
     */
    void onProgressChange(int current, int max);

}
