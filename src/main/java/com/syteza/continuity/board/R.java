package com.syteza.continuity.board;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int black_app_control_list = 2130903042;
        public static int grey_app_control_list = 2130903086;
    }

    public static final class string {
        private string() {
        }

        public static int black_control_ver = 2132017331;
        public static int black_list_type = 2132017332;
        public static int grey_control_ver = 2132018028;
    }
}
