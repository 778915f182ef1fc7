package com.alvonor.smartconnect.plugin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.ParcelCreatorFactory;

/**
 * This device as the plugin interface describes it: the local side of PluginRemoteClient, with the
 * same id, name, type and SKU parcelled in the same order (a local device has no connection
 * state). Read by ParcelCreatorFactory kind 24.
 */
public class LocalDeviceInfo implements Parcelable {
    public static final Creator<LocalDeviceInfo> CREATOR = new ParcelCreatorFactory(24);

    private String id;
    private String name;
    private int type;
    private String sku;

    public LocalDeviceInfo() {
    }

    /** Reads in writeToParcel's order. */
    public LocalDeviceInfo(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.type = source.readInt();
        this.sku = source.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(sku);
    }

    @Override
    public String toString() {
        return "LocalDeviceInfo{id='" + id + "', name='" + name + "', type=" + type + ", sku='" + sku + "'}";
    }
}
