/*
 * Resource identifiers for integer values: three consecutive entries, 0x7f0b005a through
 * 0x7f0b005c.
 */
package com.motorola.mobiledesktop;

public final class R$integer {
    public static int seek_bar_blur_max_steps = 0x7f0b005a;
    public static int seek_bar_subject_movement_max_steps = 0x7f0b005b;
    public static int seek_bar_subject_roi_max_step = 0x7f0b005c;

    private R$integer() {
    }
}
