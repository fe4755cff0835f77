package com.jallaza.market.energy.common.util;

/**
 * Holds the answer callback of the privacy explanation dialogs.
 */
public class ScreenShotHelper {

    public interface PrivacyAgainCallback {
        void agree();

        void disagree();
    }
}
