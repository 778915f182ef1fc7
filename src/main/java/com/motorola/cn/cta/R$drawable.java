/*
 * Int drawable resource IDs for dialog and button backgrounds, a scroll bar and two images. The
 * values are not consecutive; for example, 2131231134 is followed by 2131231329.
 */
package com.motorola.cn.cta;

public final class R$drawable {
    public static int basic_dialog_background = 2131231134;
    public static int cta_advance_dialog_background = 2131231329;
    public static int cta_dialog_scroll_bar = 2131231330;
    public static int cta_filled_button_background = 2131231331;
    public static int cta_outlined_button_background = 2131231332;
    public static int ic_cta_icon = 2131231632;
    public static int section_mark = 2131233086;

    private R$drawable() {
    }
}
