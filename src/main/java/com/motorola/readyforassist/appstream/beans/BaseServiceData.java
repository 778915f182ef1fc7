/*
 * Holds the version string and integer command that subclasses such as StreamData carry alongside
 * their payload. Both fields are set in the single constructor and stay mutable through plain
 * setters.
 */
package com.motorola.readyforassist.appstream.beans;

import java.io.Serializable;

public class BaseServiceData implements Cloneable, Serializable {
    private String ver;
    private int cmd;

    public BaseServiceData(String ver, int cmd) {
        this.ver = ver;
        this.cmd = cmd;
    }

    public int getCmd() {
        return this.cmd;
    }

    public String getVer() {
        return this.ver;
    }

    @Override
    public String toString() {
        return "BaseServiceData{ver='" + this.ver + '\'' + ", cmd=" + this.cmd + '}';
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
