/*
 * Two boolean resource IDs, each read as a flag from the resources.
 */
package com.motorola.cn.cta;

public final class R$bool {
    public static int is_large_screen = 2131034135;
    public static int show_normal_cta_dialog = 2131034141;

    private R$bool() {
    }
}
