package com.motorola.mobiledesktop;

/**
 * One frame decoded from the USB proxy link (UsbChannelManager/UsbChannelManager2.onUsbInput): the
 * header's channel type, channel (productId) and session (vendorId) numbers, data id, payload length
 * and packet kind (0 data, 3 close; the others are the link's control packets), plus the payload bytes. Packets sort
 * by data id, the order a channel's pending list is replayed in.
 */
public final class UsbPacket implements Comparable<UsbPacket> {
    public final UsbDataPacket codec;
    public final int channelType;
    public final int productId;
    public final int vendorId;
    public final int dataId;
    public final int dataLength;
    public final int kind;
    public final byte[] payload;

    public UsbPacket(UsbDataPacket codec, int channelType, int productId, int vendorId, int dataId, int dataLength, int kind, byte[] payload) {
        this.codec = codec;
        this.channelType = channelType;
        this.productId = productId;
        this.vendorId = vendorId;
        this.dataId = dataId;
        this.dataLength = dataLength;
        this.kind = kind;
        this.payload = payload;
    }

    /** Header fields for logs, e.g. "type 0, channel 3, session 1, dataId 42, kind 0, length 512". */
    public final String toInfo() {
        return "type " + this.channelType + ", channel " + this.productId + ", session " + this.vendorId
                + ", dataId " + this.dataId + ", kind " + this.kind + ", length " + this.dataLength;
    }

    @Override
    public final int compareTo(UsbPacket other) {
        return Integer.compare(this.dataId, other.dataId);
    }
}
