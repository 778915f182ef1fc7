/*
 * Maps each SocketPacket.Type ordinal to a fixed case number from 1 to 9, filled once in the
 * static initializer; ordinals of types not listed stay 0.
 */
package com.motorola.mobiledesktop;

import com.motorola.clouddrive.server.data.SocketPacket;

// Ordinal lookup table used by switches over SocketPacket.Type.
public abstract class SocketPacketTypeMap {
    /**
     * Sized from the enum's runtime value count, so every ordinal has a slot, and a lookup yields
     * the fixed case number whatever the enum's declaration order is.
     */
    public static final int[] $SwitchMap$com$motorola$clouddrive$server$data$SocketPacket$Type = new int[SocketPacket.Type.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing from SocketPacket.Type at
        // runtime raises NoSuchFieldError for that entry only. That slot stays 0 and the other
        // entries are still set; for example, without CLOUD_DRIVE_PKG_READ_FILE the other eight
        // would still map.
        try {
            $SwitchMap$com$motorola$clouddrive$server$data$SocketPacket$Type[SocketPacket.Type.CLOUD_DRIVE_PKG_FILE_NODES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$motorola$clouddrive$server$data$SocketPacket$Type[SocketPacket.Type.CLOUD_DRIVE_PKG_READ_FILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$motorola$clouddrive$server$data$SocketPacket$Type[SocketPacket.Type.CLOUD_DRIVE_PKG_DISK_INFORMATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$motorola$clouddrive$server$data$SocketPacket$Type[SocketPacket.Type.CLOUD_DRIVE_PKG_CREATE_FILE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$motorola$clouddrive$server$data$SocketPacket$Type[SocketPacket.Type.CLOUD_DRIVE_PKG_DELETE_FILE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$motorola$clouddrive$server$data$SocketPacket$Type[SocketPacket.Type.CLOUD_DRIVE_PKG_MOVE_FILE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$motorola$clouddrive$server$data$SocketPacket$Type[SocketPacket.Type.CLOUD_DRIVE_PKG_WRITE_FILE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$motorola$clouddrive$server$data$SocketPacket$Type[SocketPacket.Type.CLOUD_DRIVE_PKG_RESIZE_FILE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$motorola$clouddrive$server$data$SocketPacket$Type[SocketPacket.Type.CLOUD_DRIVE_PKG_GET_FILE_INFO.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
