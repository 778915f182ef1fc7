/*
 * Maps array resource names to their integer resource identifiers, so code can fetch array
 * resources without literal numbers. The fields are public static but not final, so they are not
 * compile-time constants: they cannot serve as switch case labels, and each read takes the value
 * stored in the field at run time.
 */
package com.motorola.mobiledesktop;

public final class R$array {
    /**
     * Every id here starts with 0x7f03, and only the low four hex digits differ. These digits skip
     * values, as from 0x7f030001 to 0x7f030004, so neighbouring fields are not guaranteed to
     * differ by one.
     */
    public static int be_unit_modes = 0x7f030001;
    public static int cable_guide_list = 0x7f030004;
    public static int com_google_android_gms_fonts_certs = 0x7f030009;
    public static int com_google_android_gms_fonts_certs_dev = 0x7f03000a;
    public static int com_google_android_gms_fonts_certs_prod = 0x7f03000b;
    public static int common2_sign_key = 0x7f03000c;
    public static int common_sign_key = 0x7f03000d;
    /**
     * Fields are ordered by name, with ids rising in the same order, so groups with a shared
     * prefix, such as the dd_edu description, image and title lists, sit together. Nothing in this
     * class ties their lengths or orders to each other.
     */
    public static int dd_edu_desc_list = 0x7f03000e;
    public static int dd_edu_img_list = 0x7f03000f;
    public static int dd_edu_title_list = 0x7f030010;
    public static int dd_german_edu_img_list = 0x7f030011;
    public static int devices_lite_onboarding_desc_list = 0x7f030012;
    public static int devices_lite_onboarding_img_list = 0x7f030013;
    public static int devices_lite_onboarding_title_list = 0x7f030014;
    public static int devices_onboarding_desc_list = 0x7f030015;
    public static int devices_onboarding_img_list = 0x7f030016;
    public static int devices_onboarding_title_list = 0x7f030017;
    public static int file_desc_list = 0x7f03001d;
    public static int flex_control_desc_list = 0x7f03001e;
    public static int flex_control_img_list = 0x7f03001f;
    /**
     * The geturl entries spell their suffix both as bycase and as by_case, so code must use each
     * field name exactly as declared here.
     */
    public static int geturl_click_model = 0x7f030023;
    public static int geturl_click_model_string_resid_bycase = 0x7f030024;
    public static int geturl_click_model_text_bycase = 0x7f030025;
    public static int geturl_click_model_viewid_bycase = 0x7f030026;
    public static int geturl_click_nodes = 0x7f030027;
    public static int geturl_click_nodes_string_resid_by_case = 0x7f030028;
    public static int geturl_click_nodes_text_bycase = 0x7f030029;
    public static int geturl_click_nodes_viewid_bycase = 0x7f03002a;
    public static int geturl_delay_requestScreen_bycase = 0x7f03002b;
    public static int geturl_restore_origin_screen_back_time_bycase = 0x7f03002c;
    public static int helper_content_desc_hdmi = 0x7f03002f;
    public static int helper_content_desc_pc = 0x7f030030;
    public static int helper_content_icon_id_hdmi = 0x7f030031;
    public static int helper_content_icon_id_pc = 0x7f030032;
    public static int helper_content_title_hdmi = 0x7f030033;
    public static int helper_content_title_pc = 0x7f030034;
    public static int horizon_cross_control_desc_list = 0x7f030035;
    public static int iphone_onboarding_desc_list = 0x7f030037;
    public static int iphone_onboarding_img_list = 0x7f030038;
    public static int iphone_onboarding_title_list = 0x7f030039;
    public static int legacy_edu_des_list = 0x7f03003a;
    public static int legacy_edu_img_list = 0x7f03003b;
    public static int legacy_edu_title_list = 0x7f03003c;
    public static int nearby_displays_onboarding_desc_list = 0x7f03003e;
    public static int nearby_displays_onboarding_img_list = 0x7f03003f;
    public static int nearby_displays_onboarding_title_list = 0x7f030040;
    public static int notification_default_sel_list = 0x7f030042;
    public static int pc_lock_desc_list = 0x7f03004b;
    public static int pc_lock_img_list = 0x7f03004c;
    public static int preloaded_fonts = 0x7f030050;
    public static int resolution_list = 0x7f030051;
    public static int sc_keyboard_list = 0x7f030052;
    public static int screenshare_resolution_list = 0x7f030054;
    public static int share_hub_edu_desc_list = 0x7f030055;
    public static int share_hub_img_list = 0x7f030056;
    public static int smart_actions_Titles_list = 0x7f030058;
    public static int smart_actions_desc_list = 0x7f030059;
    public static int smart_actions_images_list = 0x7f03005a;
    public static int smart_actions_prompts_list = 0x7f03005b;
    public static int tablet_lite_onboarding_desc_list = 0x7f030063;
    public static int tablet_lite_onboarding_img_list = 0x7f030064;
    public static int tablet_lite_onboarding_title_list = 0x7f030065;
    /**
     * Names such as trygeturi_node_share_byapp are used as they stand. The fields hold only ids,
     * and the array contents live in the resources they point to.
     */
    public static int trygeturi_node_share_array = 0x7f030069;
    public static int trygeturi_node_share_byapp = 0x7f03006a;
    public static int trygeturi_node_sharelink_array = 0x7f03006b;
    public static int ttt_edu_desc_list = 0x7f03006c;
    public static int ttt_edu_img_list = 0x7f03006d;
    public static int ttt_edu_title_list = 0x7f03006e;
    /**
     * The tutorial_illustrations, tutorial_summaries and tutorial_titles fields take three
     * consecutive ids, 0x7f03006f through 0x7f030071.
     */
    public static int tutorial_illustrations = 0x7f03006f;
    public static int tutorial_summaries = 0x7f030070;
    public static int tutorial_titles = 0x7f030071;
    public static int webcam_desc_list = 0x7f030074;
    public static int welcom_vr_left_image_list = 0x7f030075;
    public static int welcome_desc_list = 0x7f030076;
    public static int welcome_img_list = 0x7f030077;
    public static int welcome_title_list = 0x7f030078;
    public static int welcome_vr_desc_list = 0x7f030079;
    public static int welcome_vr_subdesc_list = 0x7f03007a;
    public static int welcome_vr_title_list = 0x7f03007b;

    /**
     * The private constructor stops instances being made, since the class exists only to hold
     * static ids.
     */
    private R$array() {
    }
}
