package com.jallaza.market.energy.language;

public final class R {


    private R() {
    }

    /**
     * string define
     */
    public final static class string {
        public static final int app_name = 0x7f110031;

        private string() {

        }
    }
}
