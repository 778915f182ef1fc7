/*
 * Read-only view of a cast request: command, version, size and frame rate, with getters only.
 */
package com.alvonor.smartconnect.plugin.bean;

public class CastPhoneReqData {

    /**
     * Command codes for the cmd field; stopping uses 100, apart from the 0 to 2 range of the other
     * three.
     */
    public static final int CMD_CAST_MIRROR = 0;
    public static final int CMD_CAST_DESKTOP = 1;
    public static final int CMD_CAST_MOBILEUI = 2;
    public static final int CMD_CAST_STOP = 100;

    /**
     * No setters exist, so these fields are filled only by code that writes them directly.
     */
    private int cmd;
    private String ver;
    private int width;
    private int height;
    private float fps;


    public int getCmd() {
        return cmd;
    }

    public float getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    public String getVer() {
        return ver;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "CastPhoneReqData{" +
                "cmd=" + cmd +
                ", ver='" + ver + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", fps=" + fps +
                '}';
    }
}
