/*
 * Describes one network address: the address string, the interface name and an IP type code from
 * the IP_TYPE constants. It moves across a Parcel, and the Parcel constructor reads fields in the
 * order writeToParcel writes them. FSDeviceInfo parcels lists of these entries through writeList
 * and readList.
 */
package com.syteza.continuity.board;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkInfoEntry implements Parcelable {

    public static final int IP_TYPE_WIFI = 1;
    public static final int IP_TYPE_USB = 2;
    public static final int IP_TYPE_WIFI_DIRECT = 3;
    public static final int IP_TYPE_LDPP = 4;
    public static final int IP_TYPE_ETH = 5;
    public static final int IP_TYPE_OTHERS = 5;

    private String address;
    private String interfaceName;
    private int ipType;

    public NetworkInfoEntry(String address, String interfaceName, int ipType) {
        this.address = address;
        this.interfaceName = interfaceName;
        this.ipType = ipType;
    }

    /**
     * The order must match writeToParcel: two strings, then the int type.
     */
    public NetworkInfoEntry(Parcel in) {
        this.address = in.readString();
        this.interfaceName = in.readString();
        this.ipType = in.readInt();
    }

    /**
     * Lets Parcel.readList in FSDeviceInfo rebuild each list element; the platform looks this
     * field up by its exact name.
     */
    public static final Creator<NetworkInfoEntry> CREATOR = new Creator<NetworkInfoEntry>() {
        @Override
        public NetworkInfoEntry createFromParcel(Parcel in) {
            return new NetworkInfoEntry(in);
        }

        @Override
        public NetworkInfoEntry[] newArray(int size) {
            return new NetworkInfoEntry[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public int getIpType() {
        return ipType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(interfaceName);
        dest.writeInt(ipType);
    }

    @Override
    public String toString() {
        return "NetworkInfoEntry{" +
                "address='" + address + '\'' +
                ", interfaceName='" + interfaceName + '\'' +
                ", ipType=" + ipType +
                '}';
    }
}
