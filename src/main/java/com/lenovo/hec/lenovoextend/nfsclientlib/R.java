package com.lenovo.hec.lenovoextend.nfsclientlib;

public final class R {
    private R() {
    }

    public static final class color {
        public static int NfsIconPathFillColor = 2131099650;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_menu_add = 2131231855;
        public static int ic_menu_myplaces = 2131231859;
        public static int nfs_ic_pc = 2131232828;
        public static int nfs_ic_sc1_mix_01 = 2131232829;
        public static int nfs_ic_smartphone = 2131232830;
        public static int nfs_ic_tablet = 2131232831;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_delete = 2131362163;
        public static int mount_port = 2131363565;
        public static int mount_url = 2131363566;

        private id() {
        }
    }

    public static final class layout {
        public static int mounted_url_item = 2131558824;

        private layout() {
        }
    }

    public static final class string {
        public static int delete = 2132017661;
        public static int file_station_nfs_files = 2132017954;
        public static int file_station_virtual_devices_list = 2132017961;
        public static int nfs_file_station = 2132018676;

        private string() {
        }
    }
}
