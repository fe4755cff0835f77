/* Stand-in for XPopup 2.x (a popup UI library that no registry here serves): a popup along the bottom of the screen; see BasePopupView. */
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }
}
