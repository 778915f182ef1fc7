package com.motorola.mobiledesktop;

/**
 * Port slots of the servers the phone opens for a PC: slot n owns the ports
 * (n + 1) * 1000 + 10000 up to (n + 2) * 1000 + 10000 (PcDriveClient.startDriveServer picks its
 * random port there). Written from its one caller (reading: no slot table is in the tree, so a
 * server kind's slot is its kind number; the drive server, kind 2, gets 13000-13999).
 */
public final class PortSlotHelper {
    private PortSlotHelper() {
    }

    public static int slotIndex(int kind) {
        return kind;
    }
}
