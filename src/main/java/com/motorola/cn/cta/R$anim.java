/*
 * Four int animation resource IDs, named for dialog enter and exit, held as static fields.
 */
package com.motorola.cn.cta;

public final class R$anim {
    public static int cta_dialog_advance_enter = 2130771998;
    public static int cta_dialog_advance_exit = 2130771999;
    public static int cta_dialog_enter = 2130772000;
    public static int cta_dialog_exit = 2130772001;

    private R$anim() {
    }
}
