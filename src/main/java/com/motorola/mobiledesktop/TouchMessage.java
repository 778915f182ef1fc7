package com.motorola.mobiledesktop;

/**
 * One remote touch event (InputData.TouchEvent) as R4InputServiceHelper posts it to
 * ConnectSettingsProvider's handler for the display's virtual touch screen: action is the
 * remote event code (0 release, 1 press, 2 move, 3 cancel).
 */
public class TouchMessage {
    public final int displayId;
    public final short action;
    public final int pointerId;
    public final int x;
    public final int y;
    public final float pressure;
    public final float majorAxisSize;

    public TouchMessage(int displayId, short action, int pointerId, int x, int y, float pressure, float majorAxisSize) {
        this.displayId = displayId;
        this.action = action;
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.majorAxisSize = majorAxisSize;
    }
}
