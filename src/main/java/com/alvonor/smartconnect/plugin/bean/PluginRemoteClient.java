package com.alvonor.smartconnect.plugin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.MultiTypeParcelCreator;

/**
 * A paired or nearby device as the plugin interface (com.alvonor.smartconnect.plugin.IDeviceListener)
 * hands it to plugins: device id, name, type, SKU and connection state (1 connected, 0 not).
 */
public class PluginRemoteClient implements Parcelable {
    /**
     * Creator
     */
    public static final Creator<PluginRemoteClient> CREATOR = new MultiTypeParcelCreator(10);

    private String id;
    private String name;
    private int type;
    private String sku;
    private int state;

    public PluginRemoteClient() {
    }

    /**
     * Parcel Constructor; reads in writeToParcel's order.
     *
     * @param source Parcel Source
     */
    public PluginRemoteClient(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.type = source.readInt();
        this.sku = source.readString();
        this.state = source.readInt();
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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
        dest.writeInt(state);
    }

    @Override
    public String toString() {
        return "PluginRemoteClient{id='" + id + "', name='" + name + "', type=" + type + ", sku='" + sku + "', state=" + state + '}';
    }
}
