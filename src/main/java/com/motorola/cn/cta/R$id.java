/*
 * Int view IDs used to find widgets in the dialog layouts. The values ascend in name order but
 * skip numbers.
 */
package com.motorola.cn.cta;

public final class R$id {
    public static int alertTitle = 2131361951;
    public static int app_icon = 2131361993;
    /**
     * buttonContainer (2131362180) and button_container (2131362184) are different IDs, so a
     * lookup must use the one the layout assigns.
     */
    public static int buttonContainer = 2131362180;
    public static int button_container = 2131362184;
    public static int button_message = 2131362187;
    public static int button_message_container = 2131362188;
    public static int contentContainer = 2131362432;
    public static int contentParent = 2131362438;
    public static int contentScroller = 2131362440;
    public static int guideline = 2131363104;
    public static int message_scroller = 2131363492;
    public static int parentPanel = 2131363874;
    public static int permission_desc = 2131363899;
    public static int permission_summary = 2131363900;
    public static int permission_supplement = 2131363901;
    public static int permission_title = 2131363902;
    public static int privacy_agreement = 2131363957;
    /**
     * This section_mark differs from R$drawable.section_mark (2131233086); the same name in two
     * classes gives unrelated ints.
     */
    public static int section_mark = 2131364212;
    public static int space_title = 2131364355;
    public static int topContainer = 2131364580;

    private R$id() {
    }
}
