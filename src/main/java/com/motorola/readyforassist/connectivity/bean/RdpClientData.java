/*
 * Base message carrying only a command number. DisplayRotationData fixes that command at 3 and
 * adds a rotation value; all fields are final.
 */
package com.motorola.readyforassist.connectivity.bean;

public class RdpClientData {
    private static final int RDP_CLIENT_DATA_CMD_DISPLAY_ROTATION = 3;

    public final int cmd;

    public RdpClientData(int cmd) {
        this.cmd = cmd;
    }

    public static class DisplayRotationData extends RdpClientData {
        public final int rotation;

        public DisplayRotationData(int rotation) {
            super(RDP_CLIENT_DATA_CMD_DISPLAY_ROTATION);
            this.rotation = rotation;
        }
    }
}
