package com.lenovo.messenger;

public final class R {

    private R() {
    }

    public static final class xml {
        private xml() {
        }
        public static int mms_config = 0x7f170007;
    }
}
