/*
 * Shows a message by building a ToastObservable, applying RxUtil.mainTransform to it and
 * subscribing at once with no handlers.
 */
package com.jallaza.sweet.lib.common.util;

import com.jallaza.swevent.common.util.RxUtil;
import com.jallaza.sweet.lib.common.util.impl.ToastObservable;

public class ToastUtil {

    public static void showToast(String msg) {
        new ToastObservable(msg).compose(RxUtil.mainTransform()).subscribe();
    }


}
