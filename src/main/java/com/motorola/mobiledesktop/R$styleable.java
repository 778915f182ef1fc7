/*
 * Pairs each custom view's attribute-id array with index constants that name positions in that
 * array. A view passes the array to obtainStyledAttributes and reads each attribute from the
 * returned TypedArray at the matching index constant. Fields with no initializer hold 0, which is
 * the first slot of their view's array. Each array lists its ids in ascending order, and its
 * length equals the number of index constants for that view.
 */
package com.motorola.mobiledesktop;

public final class R$styleable {
    /**
     * No initializer, so this is 0, the only slot of the one-entry AirMouseTopView array.
     */
    public static int AirMouseTopView_mode;
    public static int CircleImageView_border_color;
    public static int CircleImageView_border_width = 1;
    public static int CircleImageView_image_shape = 2;
    /**
     * The CircleProgressView indices run from 0 to 9 over its ten ids; for example progressColor
     * is 3, which reads the fourth id, 2130969696.
     */
    public static int CircleProgressView_max;
    public static int CircleProgressView_progress = 1;
    public static int CircleProgressView_progressBackgroundColor = 2;
    public static int CircleProgressView_progressColor = 3;
    public static int CircleProgressView_progressRadius = 4;
    public static int CircleProgressView_progressStartAngle = 5;
    public static int CircleProgressView_progressStrokeWidth = 6;
    public static int CircleProgressView_progressTextColor = 7;
    public static int CircleProgressView_progressTextSize = 8;
    public static int CircleProgressView_progressTextVisibility = 9;
    public static int ConnectedIconView_connectedIcon;
    public static int ConnectedIconView_connectedIconBg = 1;
    public static int ConnectedIconView_connectedSummary = 2;
    public static int ConnectedIconView_connectedTitle = 3;
    public static int DashboardLandingView_channel;
    public static int DrawableSizeTextView_drawableHeight;
    public static int DrawableSizeTextView_drawableWidth = 1;
    public static int MainIconView_connectedIconVisibility;
    public static int MainIconView_icon = 1;
    public static int MainIconView_summaryVisibility = 2;
    public static int MainIconView_titleText = 3;
    public static int PageIndicatorRFA_vpIndicatorDefaultColor;
    public static int PageIndicatorRFA_vpIndicatorRadius = 1;
    public static int PageIndicatorRFA_vpIndicatorSelectColor = 2;
    public static int PageIndicatorRFA_vpIndicatorSpan = 3;
    /**
     * PageIndicator_activatedColor is 0 and reads the single id in PageIndicator, which is a
     * separate array from PageIndicatorRFA.
     */
    public static int PageIndicator_activatedColor;
    public static int PointerIcon_assetFile;
    public static int PointerIcon_hotSpotX = 1;
    public static int PointerIcon_hotSpotY = 2;
    /**
     * The Pointer indices run from 0 to 23, matching the 24 ids in the Pointer array; for example
     * pointerIconHand is 9, which reads 2130969651.
     */
    public static int Pointer_pointerIconAlias;
    public static int Pointer_pointerIconAllScroll = 1;
    public static int Pointer_pointerIconArrow = 2;
    public static int Pointer_pointerIconCell = 3;
    public static int Pointer_pointerIconContextMenu = 4;
    public static int Pointer_pointerIconCopy = 5;
    public static int Pointer_pointerIconCrosshair = 6;
    public static int Pointer_pointerIconGrab = 7;
    public static int Pointer_pointerIconGrabbing = 8;
    public static int Pointer_pointerIconHand = 9;
    public static int Pointer_pointerIconHelp = 10;
    public static int Pointer_pointerIconHorizontalDoubleArrow = 11;
    public static int Pointer_pointerIconNodrop = 12;
    public static int Pointer_pointerIconSpotAnchor = 13;
    public static int Pointer_pointerIconSpotHover = 14;
    public static int Pointer_pointerIconSpotTouch = 15;
    public static int Pointer_pointerIconText = 16;
    public static int Pointer_pointerIconTopLeftDiagonalDoubleArrow = 17;
    public static int Pointer_pointerIconTopRightDiagonalDoubleArrow = 18;
    public static int Pointer_pointerIconVerticalDoubleArrow = 19;
    public static int Pointer_pointerIconVerticalText = 20;
    public static int Pointer_pointerIconWait = 21;
    public static int Pointer_pointerIconZoomIn = 22;
    public static int Pointer_pointerIconZoomOut = 23;
    public static int RecyclerViewForGrid_columnWidth;
    public static int RecyclerViewForGrid_horizontalSpacing = 1;
    public static int RecyclerViewForGrid_verticalSpacing = 2;
    public static int ServiceIconView_serviceActionText;
    public static int ServiceIconView_serviceIcon = 1;
    public static int ServiceIconView_serviceIconBg = 2;
    public static int ServiceIconView_serviceSummary = 3;
    public static int ServiceIconView_serviceTitle = 4;
    public static int TrackPadPanel_useMode;
    /**
     * A one-entry array like this one pairs with a single index constant that defaults to 0.
     */
    public static int[] AirMouseTopView = {2130969536};
    public static int[] CircleImageView = {2130968707, 2130968708, 2130969262};
    /**
     * The ten ids wrap across two lines but form one array, in the same order as the indices 0
     * through 9 above.
     */
    public static int[] CircleProgressView = {2130969491, 2130969692, 2130969693, 2130969696, 2130969697, 2130969698,
            2130969699, 2130969700, 2130969701, 2130969702};
    public static int[] ConnectedIconView = {2130968904, 2130968905, 2130968907, 2130968908};
    public static int[] DashboardLandingView = {2130968767};
    public static int[] DrawableSizeTextView = {2130969053, 2130969061};
    public static int[] MainIconView = {2130968906, 2130969242, 2130969879, 2130970028};
    public static int[] PageIndicator = {2130968615};
    public static int[] PageIndicatorRFA = {2130970089, 2130970090, 2130970091, 2130970092};
    /**
     * Twenty-four ids spread over three lines, one for each Pointer index from 0 to 23.
     */
    public static int[] Pointer = {2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648,
            2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657,
            2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665};
    /**
     * assetFile is index 0, while hotSpotX at 1 reads 2130969239 and hotSpotY at 2 reads
     * 2130969240.
     */
    public static int[] PointerIcon = {2130968646, 2130969239, 2130969240};
    public static int[] RecyclerViewForGrid = {2130968901, 2130969238, 2130970081};
    public static int[] ServiceIconView = {2130969766, 2130969767, 2130969768, 2130969769, 2130969770};
    public static int[] TrackPadPanel = {2130970076};

    /**
     * The private constructor keeps this holder of static ids from being instantiated.
     */
    private R$styleable() {
    }
}
