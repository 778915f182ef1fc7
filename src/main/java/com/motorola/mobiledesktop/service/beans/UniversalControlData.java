/*
 * Universal control message with version fixed at "1" and a caller-chosen command. controller,
 * show, showScreen and trigger have getters but no setters. width, height and supportTouch have
 * setters but no getters, while cid and code have both. Fields that no setter touches stay at Java
 * defaults.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

/**
 * Universal control setting
 */
public class UniversalControlData extends BaseServiceData {

    private static final String VER = "1";

    private boolean controller;

    private int cid;

    private int width;

    private int height;

    private int code;

    private boolean show;

    private boolean showScreen;

    private int trigger;

    private boolean supportTouch;

    public UniversalControlData(int cmd) {
        // Only the command varies between instances, and every other field starts at 0 or false.
        super(VER, cmd);
    }

    public int getCid() {
        return cid;
    }

    public int getCode() {
        return code;
    }

    public int getTrigger() {
        return trigger;
    }

    public boolean isController() {
        return controller;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isShowScreen() {
        return showScreen;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSupportTouch(boolean supportTouch) {
        this.supportTouch = supportTouch;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // trigger is left out of the string even though it has a getter.
        return "UniversalControlData{" +
                "cmd=" + this.getCmd() +
                ", controller=" + controller +
                ", cid=" + cid +
                ", width=" + width +
                ", height=" + height +
                ", code=" + code +
                ", show=" + show +
                ", showScreen=" + showScreen +
                ", supportTouch=" + supportTouch +
                '}';
    }

}
