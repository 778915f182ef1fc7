/*
 * Int dimension resource IDs for the dialog layouts: icon, title, button and message sizes,
 * margins and paddings, and several ratio entries named for large screens. The values rise by one
 * in name order from 2131165442 to 2131165475. The fields are not final, so each is read at run
 * time rather than inlined.
 */
package com.motorola.cn.cta;

public final class R$dimen {
    public static int cta_adv_dialog_icon_margin_bottom = 2131165442;
    public static int cta_adv_dialog_icon_size = 2131165443;
    public static int cta_adv_dialog_title_padding_top = 2131165444;
    public static int cta_adv_dialog_title_text_size = 2131165445;
    public static int cta_button_line_height = 2131165446;
    public static int cta_button_min_height = 2131165447;
    public static int cta_button_padding_bottom = 2131165448;
    public static int cta_button_padding_left = 2131165449;
    public static int cta_button_padding_right = 2131165450;
    public static int cta_button_padding_top = 2131165451;
    public static int cta_button_radius = 2131165452;
    public static int cta_button_text_size = 2131165453;
    public static int cta_dialog_app_icon_size = 2131165454;
    public static int cta_dialog_button_interval = 2131165455;
    public static int cta_dialog_button_margin_bottom = 2131165456;
    /**
     * A name ending _for_large is a separate ID from its base name.
     * cta_dialog_button_margin_horizon is 2131165457 and its _for_large form is 2131165458, so the
     * two are looked up separately.
     */
    public static int cta_dialog_button_margin_horizon = 2131165457;
    public static int cta_dialog_button_margin_horizon_for_large = 2131165458;
    public static int cta_dialog_button_message_auto_text_size_step = 2131165459;
    public static int cta_dialog_button_message_margin_bottom = 2131165460;
    public static int cta_dialog_button_message_margin_top = 2131165461;
    public static int cta_dialog_button_message_min_text_size = 2131165462;
    public static int cta_dialog_button_message_text_size = 2131165463;
    public static int cta_dialog_content_margin_horizon = 2131165464;
    public static int cta_dialog_content_margin_horizon_for_large = 2131165465;
    public static int cta_dialog_content_ratio_for_large_screen = 2131165466;
    public static int cta_dialog_message_text_size1 = 2131165467;
    public static int cta_dialog_message_text_size2 = 2131165468;
    public static int cta_dialog_message_text_size3 = 2131165469;
    /**
     * The title has four size entries, the base, max, min and step, at 2131165470 to 2131165473.
     * Because they sort as text, _max comes before _min and _step comes last.
     */
    public static int cta_dialog_title_text_size = 2131165470;
    public static int cta_dialog_title_text_size_max = 2131165471;
    public static int cta_dialog_title_text_size_min = 2131165472;
    public static int cta_dialog_title_text_size_step = 2131165473;
    public static int cta_full_dialog_content_ratio_for_large_screen = 2131165474;
    public static int cta_full_dialog_title_guide_ratio_for_large_screen = 2131165475;

    /**
     * The private constructor keeps the class from being instantiated outside itself.
     */
    private R$dimen() {
    }
}
