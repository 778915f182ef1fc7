package com.motorola.mobiledesktop;

/**
 * A row of the wfd_connected_device table (see DatabaseSchemaCallback): a wireless display the
 * phone has connected to. Field names are the column names; deviceAddr is the primary key.
 */
public final class WfdConnectedDevice {
    public String deviceAddr;
    public String deviceName;
    /**
     * 1 while connected (the last connected display is the newest row with status 1), else 0.
     */
    public int status;
    public long time;
    /**
     * 0 other, 1 Moto dongle, 2 Chromecast, 3 HDMI, 4 restricted HDMI.
     */
    public int type;
    public String alias;
    public String location;
    /**
     * Entries "connectNumber,lastConnectResult,lastGoIntent" joined by ";".
     */
    public String goIntentHistory = "";
    public int rememberedLocally = 1;
    public int useCompatibilityMode;
    public int preferExperience;
    public int forceRotate;
    public String lastUsedMode = "";

    @Override
    public final String toString() {
        return "WfdConnectedDevice{deviceAddr=" + this.deviceAddr + ", deviceName=" + this.deviceName
                + ", status=" + this.status + ", time=" + this.time + ", type=" + this.type
                + ", alias=" + this.alias + ", location=" + this.location
                + ", goIntentHistory=" + this.goIntentHistory + ", rememberedLocally=" + this.rememberedLocally
                + ", useCompatibilityMode=" + this.useCompatibilityMode + ", preferExperience=" + this.preferExperience
                + ", forceRotate=" + this.forceRotate + ", lastUsedMode=" + this.lastUsedMode + "}";
    }
}
