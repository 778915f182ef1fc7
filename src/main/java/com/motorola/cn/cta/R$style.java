/*
 * Int style and theme resource IDs for the dialogs, text and buttons. Names starting Base_ sort
 * first, so every Base_ ID is lower than every unprefixed one. The values ascend in name order
 * with gaps, and because the fields are not final they are read at run time.
 */
package com.motorola.cn.cta;

public final class R$style {
    /**
     * Base_CtaDialogTitleTextStyle (2132082725), Base_V28_CtaDialogTitleTextStyle (2132082921) and
     * CtaDialogTitleTextStyle (2132083061) are three separate IDs, so naming one does not select
     * the others.
     */
    public static int Base_CtaAdvanceDialogTitleStyle = 2132082720;
    public static int Base_CtaDialogMessageTextStyle = 2132082721;
    public static int Base_CtaDialogNegativeButton = 2132082722;
    public static int Base_CtaDialogPermissionTitleTextStyle = 2132082723;
    public static int Base_CtaDialogPositiveButton = 2132082724;
    public static int Base_CtaDialogTitleTextStyle = 2132082725;
    public static int Base_CtaTextViewStyle = 2132082726;
    /**
     * The MotoCta dialog styles come in Advance and Full, each with a Light form, and the same
     * four names repeat under V23, V27 and V34. Only the two DayNight forms, 2132083105 and
     * 2132083106, have no Base_ prefix.
     */
    public static int Base_MotoCta_Dialog_Advance = 2132082732;
    public static int Base_MotoCta_Dialog_Full = 2132082733;
    public static int Base_MotoCta_Light_Dialog_Advance = 2132082734;
    public static int Base_MotoCta_Light_Dialog_Full = 2132082735;
    public static int Base_TextAppearance_Cta_Body = 2132082781;
    public static int Base_Theme_Cta_Dark = 2132082804;
    public static int Base_Theme_Cta_Dialog = 2132082805;
    public static int Base_Theme_Cta_Dialog_Alert = 2132082806;
    public static int Base_Theme_Cta_Light = 2132082807;
    public static int Base_Theme_Cta_Light_Dialog = 2132082808;
    public static int Base_Theme_Cta_Light_Dialog_Alert = 2132082809;
    public static int Base_Theme_MyUI_Dark = 2132082841;
    public static int Base_V23_MotoCta_Dialog_Advance = 2132082897;
    public static int Base_V23_MotoCta_Dialog_Full = 2132082898;
    public static int Base_V23_MotoCta_Light_Dialog_Advance = 2132082899;
    public static int Base_V23_MotoCta_Light_Dialog_Full = 2132082900;
    /**
     * V24, V28, V31 and V34 each hold MyUI dialog themes in plain and Light forms, and V31 and V34
     * also hold Cta Dark and Light themes.
     */
    public static int Base_V24_Theme_MyUI_Dialog = 2132082907;
    public static int Base_V24_Theme_MyUI_Light_Dialog = 2132082908;
    public static int Base_V27_MotoCta_Dialog_Advance = 2132082912;
    public static int Base_V27_MotoCta_Dialog_Full = 2132082913;
    public static int Base_V27_MotoCta_Light_Dialog_Advance = 2132082914;
    public static int Base_V27_MotoCta_Light_Dialog_Full = 2132082915;
    public static int Base_V28_CtaAdvanceDialogTitleStyle = 2132082916;
    public static int Base_V28_CtaDialogMessageTextStyle = 2132082917;
    public static int Base_V28_CtaDialogNegativeButton = 2132082918;
    public static int Base_V28_CtaDialogPermissionTitleTextStyle = 2132082919;
    public static int Base_V28_CtaDialogPositiveButton = 2132082920;
    public static int Base_V28_CtaDialogTitleTextStyle = 2132082921;
    public static int Base_V28_TextAppearance_MyUI_Body = 2132082922;
    public static int Base_V28_Theme_MyUI_Dialog = 2132082925;
    public static int Base_V28_Theme_MyUI_Light_Dialog = 2132082926;
    public static int Base_V28_Widget_MyUI_FilledButton = 2132082927;
    public static int Base_V31_Theme_Cta_Dark = 2132082928;
    public static int Base_V31_Theme_Cta_Light = 2132082929;
    public static int Base_V31_Theme_MyUI_Dialog = 2132082930;
    public static int Base_V31_Theme_MyUI_Light_Dialog = 2132082931;
    public static int Base_V34_MotoCta_Dialog_Advance = 2132082932;
    public static int Base_V34_MotoCta_Dialog_Full = 2132082933;
    public static int Base_V34_MotoCta_Light_Dialog_Advance = 2132082934;
    public static int Base_V34_MotoCta_Light_Dialog_Full = 2132082935;
    public static int Base_V34_Theme_Cta_Dark = 2132082936;
    public static int Base_V34_Theme_Cta_Light = 2132082937;
    public static int Base_V34_Theme_MyUI_Dialog = 2132082938;
    public static int Base_V34_Theme_MyUI_Light_Dialog = 2132082939;
    public static int Base_V35_CtaTextViewStyle = 2132082940;
    public static int Base_Widget_Cta_Button_ButtonBar_AlertDialog = 2132083007;
    public static int Base_Widget_Cta_FilledButton = 2132083008;
    public static int CtaAdvanceDialogTitleStyle = 2132083053;
    /**
     * CtaAlertDialogAnimation and CtaDialogAnimation are style IDs, distinct from the R$anim IDs
     * 2130771998 to 2130772001.
     */
    public static int CtaAlertDialogAnimation = 2132083054;
    public static int CtaDialogAnimation = 2132083055;
    public static int CtaDialogButtonMessageTextStyle = 2132083056;
    public static int CtaDialogMessageTextStyle = 2132083057;
    public static int CtaDialogNegativeButton = 2132083058;
    public static int CtaDialogPermissionTitleTextStyle = 2132083059;
    public static int CtaDialogPositiveButton = 2132083060;
    public static int CtaDialogTitleTextStyle = 2132083061;
    public static int CtaTextViewStyle = 2132083062;
    public static int MotoCta_Dialog_Advance_DayNight = 2132083105;
    public static int MotoCta_Dialog_Full_DayNight = 2132083106;
    public static int TextAppearance_Cta_Body = 2132083331;
    public static int TextAppearance_MyUI_Body = 2132083405;
    public static int Theme_Cta_Dark = 2132083435;
    /**
     * Theme_Cta_DayNight, its _Dialog form and its _Dialog_Alert form are consecutive, 2132083436
     * to 2132083438.
     */
    public static int Theme_Cta_DayNight = 2132083436;
    public static int Theme_Cta_DayNight_Dialog = 2132083437;
    public static int Theme_Cta_DayNight_Dialog_Alert = 2132083438;
    public static int Theme_Cta_Dialog = 2132083439;
    public static int Theme_Cta_Dialog_Alert = 2132083440;
    public static int Theme_Cta_Light = 2132083441;
    public static int Theme_Cta_Light_Dialog = 2132083442;
    public static int Theme_Cta_Light_Dialog_Alert = 2132083443;
    /**
     * Widget_Cta_FilledButton has a Base_ form at 2132083008, while Widget_Cta_OutlinedButton
     * (2132083756) has none.
     */
    public static int Widget_Cta_Button_ButtonBar_AlertDialog = 2132083754;
    public static int Widget_Cta_FilledButton = 2132083755;
    public static int Widget_Cta_OutlinedButton = 2132083756;

    private R$style() {
    }
}
