/*
 * Int layout resource IDs: two dialog layouts and four item or text view layouts to inflate.
 */
package com.motorola.cn.cta;

public final class R$layout {
    public static int cta_advance_dialog = 2131558571;
    public static int cta_dialog = 2131558572;
    public static int permission_item = 2131558914;
    public static int permission_summary_text_view = 2131558915;
    public static int permission_supplement_text_view = 2131558916;
    public static int privacy_agreement_text_view = 2131558952;

    private R$layout() {
    }
}
