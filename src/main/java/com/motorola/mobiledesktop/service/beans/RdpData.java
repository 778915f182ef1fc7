/*
 * Holds the state of one RDP exchange: the inherited version and command, plus port, error code,
 * view, resolution, monitor, rotation and display flags. Each constructor fills the base pair and
 * one small group of fields. The rest stay at Java defaults (0, false, null) until a setter runs.
 * Getters and setters are plain field access with no validation, so any int, including a negative
 * one, is accepted.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

/**
 * Generic RDP data
 */
public class RdpData extends BaseServiceData {

    public static final int REPLY_PHONE = 1;
    /**
     * Nothing in this class assigns monitor, lockscreenState, rotation or dynamicPhone. Because
     * they are private, they keep null, 0 or false unless set reflectively.
     */
    private MonitorData monitor;

    private boolean autoStart;

    private boolean drawerMode;

    private int errorCode;

    private String fp;

    private int lockscreenState;

    private int mediaFormat;

    private int port;

    private ResolutionData resolution;

    private int reply;

    private int rotation;

    private int view;
    /** Device screen width */
    private int deviceWidth;
    /** Device screen height */
    private int deviceHeight;
    /** is dynamic phone. */
    private boolean dynamicPhone;
    /** show navi key bar */
    private boolean showNaviBar;

    /**
     * RdpData Constructor
     */
    public RdpData(String ver, int cmd) {
        super(ver, cmd);
    }

    /**
     * RdpData Constructor
     */
    public RdpData(String ver, int cmd, int v) {
        super(ver, cmd);
        view = v;
    }

    /**
     * RdpData Constructor
     */
    public RdpData(String ver, int cmd, int port, int errorCode) {
        super(ver, cmd);
        this.port = port;
        this.errorCode = errorCode;
    }

    /**
     * RdpData Constructor
     */
    public RdpData(String ver, int cmd, int view, ResolutionData resolution) {
        // This overload differs from the (port, errorCode) one only by the type of the fourth
        // parameter. Passing an int selects that one; passing a ResolutionData, or null, selects
        // this one.
        super(ver, cmd);
        this.view = view;
        this.resolution = resolution;
    }

    /**
     * RdpData Constructor
     */
    public RdpData(String ver, int cmd, boolean autoStart) {
        super(ver, cmd);
        this.autoStart = autoStart;
    }

    public boolean getDrawerMode() {
        return drawerMode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFp() {
        return fp;
    }

    public int getLockscreenState() {
        return lockscreenState;
    }

    public int getMediaFormat() {
        return mediaFormat;
    }

    public MonitorData getMonitor() {
        return monitor;
    }

    public int getPort() {
        return port;
    }

    public int getReply() {
        return reply;
    }

    public ResolutionData getResolutionData() {
        return resolution;
    }

    public int getRotation() {
        return rotation;
    }

    public int getView() {
        return view;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    /**
     * is dynamic phone.
     * @return dynamicPhone
     */
    public boolean isDynamicPhone() {
        return dynamicPhone;
    }

    /**
     * deviceWidth, deviceHeight and showNaviBar have setters but no getters, and within this class
     * only toString reads them.
     */
    public void setDeviceHeight(int deviceHeight) {
        this.deviceHeight = deviceHeight;
    }

    public void setDeviceWidth(int deviceWidth) {
        this.deviceWidth = deviceWidth;
    }

    public void setDrawerMode(boolean drawerMode) {
        this.drawerMode = drawerMode;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public void setMediaFormat(int mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public void setResolutionData(ResolutionData resolution) {
        this.resolution = resolution;
    }

    /**
     * Writes the same errorCode field that the (port, errorCode) constructor sets and getErrorCode
     * returns.
     */
    public void setSetErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setShowNaviBar(boolean showNaviBar) {
        this.showNaviBar = showNaviBar;
    }

    public void setView(int view) {
        this.view = view;
    }

    @Override
    public String toString() {
        // Leaves out the inherited ver and cmd. A null fp prints as 'null' inside quotes, and a
        // null monitor or resolution prints as null.
        return "RdpData{" +
                ", port=" + port +
                ", errorCode=" + errorCode +
                ", lockscreenState=" + lockscreenState +
                ", monitor=" +  monitor +
                ", resolution=" + resolution +
                ", reply=" + reply +
                ", fp='" + fp + '\'' +
                ", view=" + view +
                ", rotation=" + rotation +
                ", mediaFormat=" + mediaFormat +
                ", deviceWidth=" + deviceWidth +
                ", deviceHeight=" + deviceHeight +
                ", showNaviBar=" + showNaviBar +
                ", drawerMode=" + drawerMode +
                ", dynamicPhone=" + dynamicPhone +
                ", autoStart=" + autoStart +
                '}';
    }

    /**
     * Screen resolution
     */
    public static class ResolutionData {
        /**
         * The final fields fix a ResolutionData once it is built. To change the resolution, create
         * a new one and pass it to setResolutionData.
         */
        public final int width;
        public final int height;

        public ResolutionData(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            // For 1280 by 720 this yields {width=1280, height=720}.
            return "{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * Monitor information
     */
    public static class MonitorData {
        /**
         * Keeps width/height and physicalWidth/physicalHeight side by side without any conversion
         * between them. The constructor copies the d-prefixed arguments in the same order.
         */
        public final int width;
        public final int height;
        public final int physicalWidth;
        public final int physicalHeight;

        public MonitorData(int dWidth, int dHeight, int dPhysicalWidth, int dPhysicalHeight) {
            width = dWidth;
            height = dHeight;
            physicalWidth = dPhysicalWidth;
            physicalHeight = dPhysicalHeight;
        }

        @Override
        public String toString() {
            // A 1920x1080 monitor with physical size 527 by 296 prints as <1920, 1080> <527, 296>.
            return "<" + width + ", " + height + "> <" + physicalWidth + ", " + physicalHeight + ">";
        }
    }
}
