package com.motorola.mobiledesktop;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A row of the paired_device table (see DatabaseSchemaCallback): a device the phone has exchanged
 * a secret key with. The table's deviceId column holds the peer's real device id and its
 * nonceDeviceId column the id the peer announced itself with.
 */
@Entity(tableName = "paired_device")
public final class PairedDevice implements java.io.Serializable {

    @PrimaryKey
    @ColumnInfo(name = "deviceId")
    public String realDeviceId;

    @ColumnInfo(name = "nonceDeviceId")
    public String deviceId;

    public String secretKey;

    public String deviceName;

    public long time;

    public String sn;

    public int pairedSource;

    public String sku;

    public int type;

    public int os;

    public String alias;

    public int orderNumber;

    public String mac;

    public int isCloudKey;

    public long verCode;

    public String verName;

    public String minVerCode;

    public String serviceVersions;

    public int scType;

    public int cloudPush;

    public int is3rd;

    /** The peer's model name as the iPhone flow reports it; kept in memory only, not a column. */
    @Ignore
    public String model;

    /** The iPhone flow's connection state of the peer (2 = connected); in memory only, not a column. */
    @Ignore
    public int connectionState;

    public PairedDevice(String realDeviceId, String secretKey, String deviceName, long time, String deviceId,
            int pairedSource, String sku, int type, int os) {
        this.realDeviceId = realDeviceId;
        this.secretKey = secretKey;
        this.deviceName = deviceName;
        this.time = time;
        this.deviceId = deviceId;
        this.pairedSource = pairedSource;
        this.sku = sku;
        this.type = type;
        this.os = os;
        this.orderNumber = -1;
        this.mac = "";
        this.verName = "";
        this.minVerCode = "";
        this.serviceVersions = "";
    }

    @Ignore
    public PairedDevice(String realDeviceId, String secretKey, String deviceName, long time, String deviceId) {
        this(realDeviceId, secretKey, deviceName, time, deviceId, 0, "", -1, -1);
    }

    @Override
    public final String toString() {
        return "PairedDevice{realDeviceId='" + this.realDeviceId + "', deviceId='" + this.deviceId
                + "', deviceName='" + this.deviceName + "', time=" + this.time + ", sn='" + this.sn
                + "', pairedSource=" + this.pairedSource + ", sku='" + this.sku + "', type=" + this.type
                + ", os=" + this.os + ", alias='" + this.alias + "', orderNumber=" + this.orderNumber
                + ", mac='" + this.mac + "', isCloudKey=" + this.isCloudKey + ", verCode=" + this.verCode
                + ", verName='" + this.verName + "', minVerCode='" + this.minVerCode + "', serviceVersions='"
                + this.serviceVersions + "', scType=" + this.scType + ", cloudPush=" + this.cloudPush
                + ", is3rd=" + this.is3rd + '}';
    }
}
