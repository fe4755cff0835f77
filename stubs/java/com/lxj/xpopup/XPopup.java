/*
 * Stand-in for XPopup 2.x (a popup UI library that no registry here serves): the builder, with the
 * members the app calls. A popup is shown over the activity's content; see BasePopupView.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean moveUpToKeyboard = true;
        private int animationDuration = 300;
        private boolean threeDrag;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder moveUpToKeyboard(boolean moveUp) {
            moveUpToKeyboard = moveUp;
            return this;
        }

        public Builder animationDuration(int duration) {
            animationDuration = duration;
            return this;
        }

        /** drag to a middle position as well as open and closed; there is no drag here */
        public Builder isThreeDrag(boolean threeDrag) {
            this.threeDrag = threeDrag;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
