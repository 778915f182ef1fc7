/*
 * Maps custom attribute names to their integer resource identifiers, the ids that stand for
 * attributes declared for this app's views and themes. As in the other resource classes here, the
 * fields are static and not final, so their values are read at run time rather than inlined.
 */
package com.motorola.mobiledesktop;

public final class R$attr {
    /**
     * All attribute ids begin with 0x7f04. The low digits rise with the alphabetical order of the
     * names but leave gaps between them.
     */
    public static int activatedColor = 0x7f040027;
    public static int assetFile = 0x7f040046;
    public static int border_color = 0x7f040083;
    public static int border_width = 0x7f040084;
    public static int channel = 0x7f0400bf;
    public static int columnWidth = 0x7f040145;
    public static int connectedIcon = 0x7f040148;
    public static int connectedIconBg = 0x7f040149;
    public static int connectedIconVisibility = 0x7f04014a;
    public static int connectedSummary = 0x7f04014b;
    public static int connectedTitle = 0x7f04014c;
    public static int drawableHeight = 0x7f0401dd;
    public static int drawableWidth = 0x7f0401e5;
    public static int horizontalSpacing = 0x7f040296;
    public static int hotSpotX = 0x7f040297;
    public static int hotSpotY = 0x7f040298;
    public static int icon = 0x7f04029a;
    public static int iconFillColor = 0x7f04029c;
    public static int image_shape = 0x7f0402ae;
    public static int max = 0x7f040393;
    public static int mode = 0x7f0403c0;
    /**
     * The pointer icon attributes form one unbroken run of 24 ids, 0x7f04042a through 0x7f040441,
     * one per pointerIcon field below.
     */
    public static int pointerIconAlias = 0x7f04042a;
    public static int pointerIconAllScroll = 0x7f04042b;
    public static int pointerIconArrow = 0x7f04042c;
    public static int pointerIconCell = 0x7f04042d;
    public static int pointerIconContextMenu = 0x7f04042e;
    public static int pointerIconCopy = 0x7f04042f;
    public static int pointerIconCrosshair = 0x7f040430;
    public static int pointerIconGrab = 0x7f040431;
    public static int pointerIconGrabbing = 0x7f040432;
    public static int pointerIconHand = 0x7f040433;
    public static int pointerIconHelp = 0x7f040434;
    public static int pointerIconHorizontalDoubleArrow = 0x7f040435;
    public static int pointerIconNodrop = 0x7f040436;
    public static int pointerIconSpotAnchor = 0x7f040437;
    public static int pointerIconSpotHover = 0x7f040438;
    public static int pointerIconSpotTouch = 0x7f040439;
    public static int pointerIconText = 0x7f04043a;
    public static int pointerIconTopLeftDiagonalDoubleArrow = 0x7f04043b;
    public static int pointerIconTopRightDiagonalDoubleArrow = 0x7f04043c;
    public static int pointerIconVerticalDoubleArrow = 0x7f04043d;
    public static int pointerIconVerticalText = 0x7f04043e;
    public static int pointerIconWait = 0x7f04043f;
    public static int pointerIconZoomIn = 0x7f040440;
    public static int pointerIconZoomOut = 0x7f040441;
    /**
     * The progress attributes are not contiguous: progressBackgroundColor is 0x7f04045d, but
     * progressColor jumps to 0x7f040460, so ids cannot be found by adding an offset to progress.
     */
    public static int progress = 0x7f04045c;
    public static int progressBackgroundColor = 0x7f04045d;
    public static int progressColor = 0x7f040460;
    public static int progressRadius = 0x7f040461;
    public static int progressStartAngle = 0x7f040462;
    public static int progressStrokeWidth = 0x7f040463;
    public static int progressTextColor = 0x7f040464;
    public static int progressTextSize = 0x7f040465;
    public static int progressTextVisibility = 0x7f040466;
    /**
     * The service attributes run from 0x7f0404a6 to 0x7f0404aa without gaps, five fields in name
     * order.
     */
    public static int serviceActionText = 0x7f0404a6;
    public static int serviceIcon = 0x7f0404a7;
    public static int serviceIconBg = 0x7f0404a8;
    public static int serviceSummary = 0x7f0404a9;
    public static int serviceTitle = 0x7f0404aa;
    public static int summaryVisibility = 0x7f040517;
    public static int titleText = 0x7f0405ac;
    public static int useMode = 0x7f0405dc;
    public static int verticalSpacing = 0x7f0405e1;
    /**
     * The four vpIndicator attributes take consecutive ids from 0x7f0405e9 to 0x7f0405ec.
     */
    public static int vpIndicatorDefaultColor = 0x7f0405e9;
    public static int vpIndicatorRadius = 0x7f0405ea;
    public static int vpIndicatorSelectColor = 0x7f0405eb;
    public static int vpIndicatorSpan = 0x7f0405ec;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$attr() {
    }
}
