/*
 * Carries a version string and a numeric command. Both are fixed by the constructor but can be
 * replaced through setters. The class is Serializable and Cloneable for callers that persist or
 * copy it.
 */
package com.motorola.mobiledesktop.connectivity.bean;

import java.io.Serializable;

public class BaseServiceData implements Cloneable, Serializable {
    private String ver;
    private int cmd;

    public BaseServiceData(String ver, int cmd) {
        this.ver = ver;
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    public String getVer() {
        return ver;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        // Prints both fields, quoting ver so that an empty or null version stays visible in logs.
        return "BaseServiceData{ver=\'"+ver+"\', cmd="+cmd+'}';
    }
}
