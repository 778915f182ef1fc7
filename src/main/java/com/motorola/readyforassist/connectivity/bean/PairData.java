/*
 * Holds a pairing message made of a command, a version string and a Device built from a name.
 * After construction, only cmd can be changed; toString lists all four fields for logging.
 */
package com.motorola.readyforassist.connectivity.bean;

public class PairData {
    private int cmd;

    private Device device;

    private int paired;

    private String ver;

    /**
     * paired is never assigned here and keeps its default of 0. The Device is built from the name
     * alone, with null as its second argument.
     */
    public PairData(String version, int cmd, String deviceName) {
        this.cmd = cmd;
        this.device = new Device(deviceName, null);
        this.ver = version;
    }

    public int getCmd() {
        return cmd;
    }

    public Device getDevice() {
        return device;
    }

    public int getPaired() {
        return paired;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public String toString() {
        return "PairData{" +
            "cmd=" + cmd +
            ", device=" + device +
            ", paired=" + paired +
            ", ver='" + ver + '\'' +
            '}';
    }
}
