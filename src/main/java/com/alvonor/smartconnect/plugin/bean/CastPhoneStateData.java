/*
 * Holds the cast state reported back: command, cast mode, connection state, version, size and
 * frame rate, with a setter and getter for each.
 */
package com.alvonor.smartconnect.plugin.bean;

public class CastPhoneStateData {

    /**
     * cmd starts at 11 and ver at "0", so an instance sent without calling those setters still
     * carries these values; the other fields start at zero.
     */
    private int cmd = 11;
    private int castMode;
    private int connectState;
    private String ver = "0";
    private int width;
    private int height;
    private float fps;

    public void setCastMode(int castMode) {
        this.castMode = castMode;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public void setFps(float fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getCastMode() {
        return castMode;
    }

    public int getCmd() {
        return cmd;
    }

    public int getConnectState() {
        return connectState;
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
        return "CastPhoneStateData{" +
                "cmd=" + cmd +
                ", castMode=" + castMode +
                ", connectState=" + connectState +
                ", ver='" + ver + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", fps=" + fps +
                '}';
    }
}
