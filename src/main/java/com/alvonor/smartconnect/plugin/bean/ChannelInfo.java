/*
 * Describes one connection channel between a local and a remote endpoint: ids, each side's IP
 * lists, the chosen remote address, connect type, state and a data version. It crosses process
 * boundaries as a Parcelable, with the Parcel constructor reading fields in the order
 * writeToParcel writes them. The version field decides whether getConnectedRemoteIp returns the
 * stored address or derives one from the IP lists.
 */
package com.alvonor.smartconnect.plugin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.filestation.utils.IpV4Utils;
import com.motorola.mobiledesktop.ParcelCreatorFactory;

import java.util.List;

public class ChannelInfo implements Parcelable {
    //region constants
    public static final int VERSION_CONNECTED_REMOTE_IP = 1;

    //endregion
    private String localId;
    private String remoteId;
    private List<String> localIp;
    private List<String> remoteIp;
    private String connectedRemoteIp;
    private int connectType;
    private int state;

    /**
     * New instances are version 1; with no setter for version, only a Parcel can bring in another
     * value such as 0.
     */
    private int version = VERSION_CONNECTED_REMOTE_IP;

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field means changing
     * both methods the same way.
     */
    public ChannelInfo(Parcel in) {
        localId = in.readString();
        remoteId = in.readString();
        localIp = in.createStringArrayList();
        remoteIp = in.createStringArrayList();
        connectType = in.readInt();
        state = in.readInt();
        version = in.readInt();
        connectedRemoteIp = in.readString();
    }

    public ChannelInfo() {

    }
    //region Parcelable Methods

    public static final Creator<ChannelInfo> CREATOR = new ParcelCreatorFactory(8);

    @Override
    public int describeContents() {
        return 0;
    }

    //endregion
    public int getConnectType() {
        return connectType;
    }

    /**
     * For version 0 it walks localIp in order and, for each entry, checks every remoteIp entry,
     * returning the first local address that shares a segment. So if the first local address
     * matches none but the second does, the second is returned. Otherwise, or if nothing matches,
     * the stored field is returned, which may be null.
     */
    public String getConnectedRemoteIp() {
        // Version 0 data has no stored address; derive it from a local IP sharing a segment with a remote IP
        if (version == 0 && localIp != null && !localIp.isEmpty()) {
            for (String local : localIp) {
                for (String remoteEntry : remoteIp) {
                    if (IpV4Utils.checkSameSegmentByDefault(local, remoteEntry)) {
                        return local;
                    }
                }
            }
        }
        return connectedRemoteIp;
    }

    public String getLocalId() {
        return localId;
    }

    public List<String> getLocalIp() {
        return localIp;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public List<String> getRemoteIp() {
        return remoteIp;
    }

    public int getState() {
        return state;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setConnectedRemoteIp(String connectedRemoteIp) {
        this.connectedRemoteIp = connectedRemoteIp;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setLocalIp(List<String> localIp) {
        this.localIp = localIp;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setRemoteIp(List<String> remoteIp) {
        this.remoteIp = remoteIp;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "ChannelInfo{" +
                "version='" + version + '\'' +
                ", localId='" + localId + '\'' +
                ", remoteId='" + remoteId + '\'' +
                ", localIp=" + localIp +
                ", remoteIp=" + remoteIp +
                ", connectedRemoteIp=" + getConnectedRemoteIp() +
                ", connectType=" + connectType +
                ", state=" + state +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
        dest.writeString(remoteId);
        dest.writeStringList(localIp);
        dest.writeStringList(remoteIp);
        dest.writeInt(connectType);
        dest.writeInt(state);
        // Writing version keeps version 0 data at version 0 after a round trip, so the receiver
        // derives the address the same way.
        dest.writeInt(version);
        dest.writeString(connectedRemoteIp);
    }
}
