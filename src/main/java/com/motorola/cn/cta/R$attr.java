/*
 * Int resource IDs for custom attributes: four auto-size settings and a set of cta_color_ roles.
 * The four auto-size IDs are copied, in this order, into R$styleable.CtaAutoSizeTextView, and that
 * array's index constants depend on the order.
 */
package com.motorola.cn.cta;

public final class R$attr {
    /**
     * The values rise by one in name order, so ctaAutoSizeMaxHeight 2130968961 through
     * ctaAutoSizeStepGranularity 2130968964 take four consecutive ints. R$styleable copies these
     * values when it is initialized, so it holds ints, not links to these fields.
     */
    public static int ctaAutoSizeMaxHeight = 2130968961;
    public static int ctaAutoSizeMaxTextSize = 2130968962;
    public static int ctaAutoSizeMinTextSize = 2130968963;
    public static int ctaAutoSizeStepGranularity = 2130968964;
    public static int cta_color_background = 2130968965;
    public static int cta_color_error = 2130968966;
    public static int cta_color_error_container = 2130968967;
    public static int cta_color_on_background = 2130968968;
    public static int cta_color_on_error = 2130968969;
    public static int cta_color_on_error_container = 2130968970;
    public static int cta_color_on_primary = 2130968971;
    public static int cta_color_on_primary_container = 2130968972;
    public static int cta_color_on_secondary = 2130968973;
    public static int cta_color_on_secondary_container = 2130968974;
    public static int cta_color_on_surface = 2130968975;
    public static int cta_color_on_surface_inverse = 2130968976;
    public static int cta_color_on_surface_variant = 2130968977;
    public static int cta_color_on_tertiary = 2130968978;
    public static int cta_color_on_tertiary_container = 2130968979;
    public static int cta_color_outline = 2130968980;
    public static int cta_color_primary = 2130968981;
    public static int cta_color_primary_container = 2130968982;
    public static int cta_color_primary_inverse = 2130968983;
    public static int cta_color_secondary = 2130968984;
    public static int cta_color_secondary_container = 2130968985;
    public static int cta_color_surface = 2130968986;
    public static int cta_color_surface_bright = 2130968987;
    public static int cta_color_surface_inverse = 2130968988;
    public static int cta_color_surface_variant = 2130968989;
    public static int cta_color_tertiary = 2130968990;
    public static int cta_color_tertiary_container = 2130968991;

    /**
     * The private constructor keeps the class from being instantiated outside itself.
     */
    private R$attr() {
    }
}
