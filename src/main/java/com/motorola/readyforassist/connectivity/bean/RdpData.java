/*
 * Holds a remote-display message: command, version, error code, port, view and display settings.
 * One constructor fills the reply fields and the other only view and command. Everything else
 * starts at zero or null and is filled through setters. device, quality, resolutionX, resolutionY
 * and serviceVersions have getters, but no setter or constructor in the class assigns them.
 */
package com.motorola.readyforassist.connectivity.bean;

import java.util.Map;

public class RdpData {

    private int cmd;

    private Device device;

    private int errorCode;

    private int port;

    private int quality;

    private ResolutionData resolution;

    private int resolutionX;

    private int resolutionY;

    private int rotation;

    private Map<String, Integer> serviceVersions;

    private int view;

    private String ver;

    /**
     * Leaves view, rotation and resolution at their defaults of 0, 0 and null.
     */
    public RdpData(String ver, int errorCode, int port, int cmd) {
        this.ver = ver;
        this.errorCode = errorCode;
        this.port = port;
        this.cmd = cmd;
    }

    /**
     * Leaves ver null and errorCode and port at 0.
     */
    public RdpData(int view, int cmd) {
        this.view = view;
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    public Device getDevice() {
        return device;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getPort() {
        return port;
    }

    public int getQuality() {
        return quality;
    }

    public ResolutionData getResolution() {
        return resolution;
    }

    public int getResolutionX() {
        return resolutionX;
    }

    public int getResolutionY() {
        return resolutionY;
    }

    public int getRotation() {
        return rotation;
    }

    public Map<String, Integer> getServiceVersions() {
        return serviceVersions;
    }

    public String getVer() {
        return ver;
    }

    public int getView() {
        return view;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setResolution(ResolutionData resolution) {
        this.resolution = resolution;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setView(int view) {
        this.view = view;
    }

    /**
     * errorCode, port and device are not printed, and a null resolution prints as "none".
     */
    @Override
    public String toString() {
        return "RdpData{" +
                "ver='" + ver + '\'' +
                ", cmd=" + cmd +
                ", quality=" + quality +
                ", rotation=" + rotation +
                ", view=" + view +
                ", resolution=" + (resolution == null ? "none" : resolution) +
                '}';
    }

    /**
     * An immutable width and height pair, kept apart from the resolutionX and resolutionY fields.
     */
    public static class ResolutionData {
        public final int width;
        public final int height;

        public ResolutionData(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
