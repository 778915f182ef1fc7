/*
 * Lists style and theme handles. A theme such as GuideTheme or SettingTheme applied with setTheme
 * affects only views inflated after the call, so it must come before setContentView; text styles
 * can be applied to a TextView with setTextAppearance.
 */
package com.motorola.taskbar.guide;

public final class R$style {
    public static int BodyText = 2132083044;
    public static int ButtonText = 2132083045;
    public static int DongleButton = 2132083066;
    public static int GuideTheme = 2132083072;
    public static int HeadlineText = 2132083073;
    public static int HelperTheme = 2132083074;
    public static int MobileUiOptionTitle = 2132083102;
    public static int MobileUiRadioButton = 2132083103;
    public static int OnBoardTheme = 2132083112;
    public static int PillButton = 2132083127;
    public static int RadioSwitchRadioStyle = 2132083176;
    public static int SettingText = 2132083197;
    public static int SettingTheme = 2132083198;
    public static int Title = 2132083653;
    public static int Wallpaper_Header = 2132083675;

    private R$style() {
    }
}
