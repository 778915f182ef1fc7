package com.motorola.motocloudaccount;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int backup_rules = 2132213762;
        public static int data_extraction_rules = 2132213764;

        private xml() {
        }
    }
}
