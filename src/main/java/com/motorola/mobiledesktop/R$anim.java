/*
 * Maps each animation resource name to its integer resource identifier, so code can load
 * animations by field instead of raw numbers; fields are static but not final, so their values are
 * read at run time.
 */
package com.motorola.mobiledesktop;

public final class R$anim {
    /**
     * Every id here begins with 0x7f01, and the numbers skip, as from 0x7f010011 to 0x7f010035 at
     * the next field, so one id cannot be computed from another.
     */
    public static int ai_search_bottom_in = 0x7f01000c;
    public static int ai_search_bottom_out = 0x7f01000d;
    public static int ai_search_top_in = 0x7f01000e;
    public static int ai_search_top_out = 0x7f01000f;
    public static int bottom_in = 0x7f010010;
    public static int bottom_out = 0x7f010011;
    public static int mode_bubble_enter = 0x7f010035;
    public static int mode_bubble_exit = 0x7f010036;
    public static int slide_in_left = 0x7f01003e;
    public static int slide_in_right = 0x7f01003f;
    public static int slide_in_up = 0x7f010040;
    public static int slide_out_down = 0x7f010041;
    public static int slide_out_right = 0x7f010042;
    public static int synctip = 0x7f010043;
    public static int tooltip_enter = 0x7f010044;
    public static int tooltip_exit = 0x7f010045;
    public static int trackpad_major_a_b_dot = 0x7f010046;
    public static int trackpad_major_a_b_dot_01 = 0x7f010047;
    public static int trackpad_major_b_a_dot = 0x7f010048;
    public static int trackpad_major_b_a_dot_01 = 0x7f010049;
    public static int trackpad_major_b_c_dot = 0x7f01004a;
    public static int trackpad_major_b_c_dot_01 = 0x7f01004b;
    public static int trackpad_major_c_b_dot = 0x7f01004c;
    public static int trackpad_major_c_b_dot_01 = 0x7f01004d;
    public static int trackpad_minor_a_b_dot_02 = 0x7f01004e;
    public static int trackpad_minor_b_a_dot_02 = 0x7f01004f;
    public static int trackpad_minor_b_c_dot_02 = 0x7f010050;
    public static int trackpad_minor_c_b_dot_02 = 0x7f010051;

    /**
     * The private constructor stops the class being instantiated, since it only carries static
     * ids.
     */
    private R$anim() {
    }
}
