package com.garnodex.sdk;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int progress_bar = 2131297395;

        public static final int rootView = 2131297512;

        public static final int webview = 2131298552;
    }

    public static final class drawable {
        private drawable() {}

        public static final int web_progress = 2131231800;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_web = 2131492925;
    }

    public static final class string {
        private string() {}

        public static final int error_code_unknown = 2131820742;

        public static final int error_data_empty = 2131820743;

        public static final int error_negative = 2131820952;

        public static final int error_no_connection = 2131820953;

        public static final int error_parse = 2131820954;

        public static final int error_remote = 2131820955;

        public static final int error_service_unavailable = 2131820956;

        public static final int error_setting = 2131820957;

        public static final int error_timeout = 2131820958;

        public static final int error_unknown = 2131820959;

        public static final int http_internal_error = 2131821574;

        public static final int http_not_found = 2131821575;

        public static final int http_unavailable = 2131821576;

        public static final int http_unknown = 2131821577;

        public static final int normal_network_error = 2131821702;

        public static final int payeco_networkError = 2131821724;
    }
}
