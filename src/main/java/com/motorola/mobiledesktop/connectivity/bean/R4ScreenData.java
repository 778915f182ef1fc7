/*
 * Holds a version, a command and a screen code, all set once in the constructor. There are no
 * getters or setters.
 */
package com.motorola.mobiledesktop.connectivity.bean;

public class R4ScreenData {
    private int cmd;

    private int screen;

    private int ver;

    public R4ScreenData(int ver, int cmd, int screen) {
        this.ver = ver;
        this.cmd = cmd;
        this.screen = screen;
    }

    @Override
    public String toString() {
        return "R4ScreenData{ver="+ver+", cmd="+cmd+", screen="+screen+'}';
    }
}
