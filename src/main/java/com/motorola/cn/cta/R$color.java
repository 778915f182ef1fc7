/*
 * Int color resource IDs, grouped by name: the tonal scales cta_neutral, cta_neutral_variant and
 * cta_ref_palette_vellum; _dark/_light pairs for background, surface, outline and on-colors; and
 * button and dialog entries, some ending _selector. Each value is one above the one before, so the
 * IDs follow the names' string order from 2131099858 to 2131099996. The fields are not final, so
 * they are not compile-time constants and can't be used as switch case labels.
 */
package com.motorola.cn.cta;

public final class R$color {
    /**
     * cta_background_dark 2131099858 and cta_background_light 2131099859 are adjacent only because
     * no other name sorts between them. A light ID can't in general be found by adding one to its
     * dark partner.
     */
    public static int cta_background_dark = 2131099858;
    public static int cta_background_light = 2131099859;
    public static int cta_dialog_background_color = 2131099860;
    public static int cta_dialog_message_link_color = 2131099861;
    public static int cta_dialog_message_text_color1 = 2131099862;
    public static int cta_dialog_message_text_color2 = 2131099863;
    public static int cta_dialog_scroll_bar_color = 2131099864;
    public static int cta_dialog_title_color = 2131099865;
    public static int cta_filled_button_background_color = 2131099866;
    /**
     * A name ending _selector is a separate resource from the plain color of the same stem.
     * cta_filled_button_background_color is 2131099866 and its _selector form is 2131099867, so
     * passing one where the other is expected picks a different resource.
     */
    public static int cta_filled_button_background_color_selector = 2131099867;
    public static int cta_filled_button_ripple_color_selector = 2131099868;
    public static int cta_filled_button_text_color = 2131099869;
    public static int cta_filled_button_text_color_selector = 2131099870;
    /**
     * The order is by string, not by number. cta_neutral100 (2131099873) falls between
     * cta_neutral10 (2131099872) and cta_neutral12 (2131099874), and cta_neutral4 (2131099883)
     * comes after cta_neutral35 (2131099882), so an ID does not rise with its suffix.
     */
    public static int cta_neutral0 = 2131099871;
    public static int cta_neutral10 = 2131099872;
    public static int cta_neutral100 = 2131099873;
    public static int cta_neutral12 = 2131099874;
    public static int cta_neutral15 = 2131099875;
    public static int cta_neutral17 = 2131099876;
    public static int cta_neutral20 = 2131099877;
    public static int cta_neutral22 = 2131099878;
    public static int cta_neutral24 = 2131099879;
    public static int cta_neutral25 = 2131099880;
    public static int cta_neutral30 = 2131099881;
    public static int cta_neutral35 = 2131099882;
    public static int cta_neutral4 = 2131099883;
    public static int cta_neutral40 = 2131099884;
    public static int cta_neutral5 = 2131099885;
    public static int cta_neutral50 = 2131099886;
    public static int cta_neutral6 = 2131099887;
    public static int cta_neutral60 = 2131099888;
    public static int cta_neutral70 = 2131099889;
    public static int cta_neutral80 = 2131099890;
    public static int cta_neutral87 = 2131099891;
    public static int cta_neutral90 = 2131099892;
    public static int cta_neutral92 = 2131099893;
    public static int cta_neutral94 = 2131099894;
    public static int cta_neutral95 = 2131099895;
    public static int cta_neutral96 = 2131099896;
    public static int cta_neutral97 = 2131099897;
    public static int cta_neutral98 = 2131099898;
    public static int cta_neutral99 = 2131099899;
    /**
     * cta_neutral_variant repeats the 29 suffixes of cta_neutral in the same order, so each ID
     * here is its cta_neutral counterpart plus 29. For example, cta_neutral50 2131099886 pairs
     * with cta_neutral_variant50 2131099915.
     */
    public static int cta_neutral_variant0 = 2131099900;
    public static int cta_neutral_variant10 = 2131099901;
    public static int cta_neutral_variant100 = 2131099902;
    public static int cta_neutral_variant12 = 2131099903;
    public static int cta_neutral_variant15 = 2131099904;
    public static int cta_neutral_variant17 = 2131099905;
    public static int cta_neutral_variant20 = 2131099906;
    public static int cta_neutral_variant22 = 2131099907;
    public static int cta_neutral_variant24 = 2131099908;
    public static int cta_neutral_variant25 = 2131099909;
    public static int cta_neutral_variant30 = 2131099910;
    public static int cta_neutral_variant35 = 2131099911;
    public static int cta_neutral_variant4 = 2131099912;
    public static int cta_neutral_variant40 = 2131099913;
    public static int cta_neutral_variant5 = 2131099914;
    public static int cta_neutral_variant50 = 2131099915;
    public static int cta_neutral_variant6 = 2131099916;
    public static int cta_neutral_variant60 = 2131099917;
    public static int cta_neutral_variant70 = 2131099918;
    public static int cta_neutral_variant80 = 2131099919;
    public static int cta_neutral_variant87 = 2131099920;
    public static int cta_neutral_variant90 = 2131099921;
    public static int cta_neutral_variant92 = 2131099922;
    public static int cta_neutral_variant94 = 2131099923;
    public static int cta_neutral_variant95 = 2131099924;
    public static int cta_neutral_variant96 = 2131099925;
    public static int cta_neutral_variant97 = 2131099926;
    public static int cta_neutral_variant98 = 2131099927;
    public static int cta_neutral_variant99 = 2131099928;
    /**
     * The on-colors are paired by _dark/_light name, but the inverse entries sort inside the
     * surface pair. That puts cta_on_surface_dark at 2131099931 and cta_on_surface_light at
     * 2131099934.
     */
    public static int cta_on_background_dark = 2131099929;
    public static int cta_on_background_light = 2131099930;
    public static int cta_on_surface_dark = 2131099931;
    public static int cta_on_surface_inverse_dark = 2131099932;
    public static int cta_on_surface_inverse_light = 2131099933;
    public static int cta_on_surface_light = 2131099934;
    public static int cta_on_surface_variant_dark = 2131099935;
    public static int cta_on_surface_variant_light = 2131099936;
    public static int cta_outline_button_background_color_selector = 2131099937;
    public static int cta_outline_button_ripple_color_selector = 2131099938;
    public static int cta_outline_button_stroke_color = 2131099939;
    public static int cta_outline_button_text_color = 2131099940;
    public static int cta_outline_button_text_color_selector = 2131099941;
    public static int cta_outline_dark = 2131099942;
    public static int cta_outline_light = 2131099943;
    public static int cta_outline_variant_dark = 2131099944;
    public static int cta_outline_variant_light = 2131099945;
    /**
     * cta_ref_palette_vellum has the same 29 suffixes as the two neutral scales and runs from
     * 2131099946 to 2131099974, again in string order, so vellum4 (2131099958) follows vellum35.
     */
    public static int cta_ref_palette_vellum0 = 2131099946;
    public static int cta_ref_palette_vellum10 = 2131099947;
    public static int cta_ref_palette_vellum100 = 2131099948;
    public static int cta_ref_palette_vellum12 = 2131099949;
    public static int cta_ref_palette_vellum15 = 2131099950;
    public static int cta_ref_palette_vellum17 = 2131099951;
    public static int cta_ref_palette_vellum20 = 2131099952;
    public static int cta_ref_palette_vellum22 = 2131099953;
    public static int cta_ref_palette_vellum24 = 2131099954;
    public static int cta_ref_palette_vellum25 = 2131099955;
    public static int cta_ref_palette_vellum30 = 2131099956;
    public static int cta_ref_palette_vellum35 = 2131099957;
    public static int cta_ref_palette_vellum4 = 2131099958;
    public static int cta_ref_palette_vellum40 = 2131099959;
    public static int cta_ref_palette_vellum5 = 2131099960;
    public static int cta_ref_palette_vellum50 = 2131099961;
    public static int cta_ref_palette_vellum6 = 2131099962;
    public static int cta_ref_palette_vellum60 = 2131099963;
    public static int cta_ref_palette_vellum70 = 2131099964;
    public static int cta_ref_palette_vellum80 = 2131099965;
    public static int cta_ref_palette_vellum87 = 2131099966;
    public static int cta_ref_palette_vellum90 = 2131099967;
    public static int cta_ref_palette_vellum92 = 2131099968;
    public static int cta_ref_palette_vellum94 = 2131099969;
    public static int cta_ref_palette_vellum95 = 2131099970;
    public static int cta_ref_palette_vellum96 = 2131099971;
    public static int cta_ref_palette_vellum97 = 2131099972;
    public static int cta_ref_palette_vellum98 = 2131099973;
    public static int cta_ref_palette_vellum99 = 2131099974;
    /**
     * cta_scrim and cta_shadow are single entries with no _dark/_light partner.
     */
    public static int cta_scrim = 2131099975;
    public static int cta_shadow = 2131099976;
    public static int cta_surface_bright_dark = 2131099977;
    public static int cta_surface_bright_light = 2131099978;
    /**
     * Each container tier (plain, high, highest, low, lowest) has a dark and a light ID. String
     * order places cta_surface_container_dark at 2131099979 but its light partner at 2131099984,
     * after the high and highest pairs.
     */
    public static int cta_surface_container_dark = 2131099979;
    public static int cta_surface_container_high_dark = 2131099980;
    public static int cta_surface_container_high_light = 2131099981;
    public static int cta_surface_container_highest_dark = 2131099982;
    public static int cta_surface_container_highest_light = 2131099983;
    public static int cta_surface_container_light = 2131099984;
    public static int cta_surface_container_low_dark = 2131099985;
    public static int cta_surface_container_low_light = 2131099986;
    public static int cta_surface_container_lowest_dark = 2131099987;
    public static int cta_surface_container_lowest_light = 2131099988;
    public static int cta_surface_dark = 2131099989;
    public static int cta_surface_dim_dark = 2131099990;
    public static int cta_surface_dim_light = 2131099991;
    public static int cta_surface_inverse_dark = 2131099992;
    public static int cta_surface_inverse_light = 2131099993;
    public static int cta_surface_light = 2131099994;
    public static int cta_surface_variant_dark = 2131099995;
    public static int cta_surface_variant_light = 2131099996;

    /**
     * The private constructor keeps the class from being instantiated outside itself; all 139
     * color IDs are static fields.
     */
    private R$color() {
    }
}
