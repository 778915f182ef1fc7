package com.motorola.mobiledesktop;

/**
 * One remote mouse or key event for ConnectSettingsProvider's handler: the display it targets,
 * the display it came for (type; ConnectSettingsProvider.transformEvent keeps it when it moves an
 * event to display 0), the input code, whether it is pressed (flag), and the pointer position.
 * Key messages (sendKeyMessage) carry only display, code and flag.
 */
public final class MouseMessage {
    public final int displayId;
    public final int type;
    public final short code;
    public final boolean flag;
    public final int x;
    public final int y;

    public MouseMessage(int displayId, int type, short code, boolean flag, int x, int y) {
        this.displayId = displayId;
        this.type = type;
        this.code = code;
        this.flag = flag;
        this.x = x;
        this.y = y;
    }

    public MouseMessage(int displayId, short code, boolean flag) {
        this.displayId = displayId;
        this.type = 0;
        this.code = code;
        this.flag = flag;
        this.x = 0;
        this.y = 0;
    }
}
