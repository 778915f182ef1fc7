/*
 * Frames one payload for a UsbChannel at construction. It advances the codec's shared sequence
 * number, builds a 20-byte header, then copies header, payload and a CRC32 of both into data.
 */
package com.motorola.mobiledesktop;

public final class OutputTask {
    public final byte[] data;

    public final int dataId;

    public OutputTask(UsbChannel usbChannel, byte[] payload, int length) {
        UsbDataPacket codec = usbChannel.packetCodec;
        int code = codec.code;
        // Sequence number wraps back to 1 before overflowing
        if (code >= Integer.MAX_VALUE) {
            codec.code = 1;
        } else {
            codec.code = code + 1;
        }
        int sequence = codec.code;
        byte[] header = codec.buildPacket(usbChannel.channelType, usbChannel.productId, usbChannel.vendorId, sequence, length, 0);
        // 20-byte header, payload, 4-byte checksum
        byte[] packet = new byte[length + 24];
        int offset = UsbDataPacket.appendBytes(payload, packet, UsbDataPacket.appendBytes(header, packet, 0, 20), length);
        UsbDataPacket.appendBytes(ActivityHelper.toBytes(UsbDataPacket.crc32(0, 20 + length, packet)), packet, offset, 4);
        this.data = packet;
        usbChannel.packetCodec.getClass();
        // dataId is the int stored at byte offset 12, inside the header.
        this.dataId = ActivityHelper.readInt(12, this.data);
    }

    @Override
    public final String toString() {
        return ProviderUtils.appendIntChar(new StringBuilder("OutputTask{dataId="), this.dataId, '}');
    }
}
