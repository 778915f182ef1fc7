package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;

import java.util.ArrayList;

/**
 * Helpers shared by the BLE code: hex dumps, characteristic lookup, MAC masking, packet splitting
 * and permission checks.
 */
public abstract class BleUtils {

    public static final boolean DEBUG;
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    static {
        boolean debug;
        // DEBUG is true if any one of these holds: ro.debuggable is 1, the build is not marked
        // production, or it is marked non-production.
        if (SystemProperties.getInt("ro.debuggable", 0) != 1
                && SystemProperties.getBoolean("ro.product.is_production", true)
                && !SystemProperties.getBoolean("ro.product.is_non_production", false)) {
            debug = false;
        } else {
            debug = true;
        }
        DEBUG = debug;
    }

    /**
     * The separator follows every byte, including the last one. For example, ":" with {0x1A, 0x2B}
     * gives "1A:2B:". Null bytes return null, and a null separator throws.
     */
    public static String toHexString(String separator, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int separatorLength = separator.length();
        StringBuilder builder = new StringBuilder(bytes.length * (2 + separatorLength));
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension from the shift. For example, byte 0xF0 shifted right
            // by 4 is -1, and -1 & 0x0F is 15, which gives 'F'.
            builder.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0F]);
            builder.append(HEX_DIGITS[bytes[i] & 0x0F]);
            if (separatorLength > 0) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }


    /**
     * Returns 1 for session, 2 for transfer and 3 for notify. A null or unmatched characteristic
     * returns -1.
     */
    public static int getCharacteristicType(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return -1;
        }
        if (BleUuidConstants.sessionUuid.equals(characteristic.getUuid())) {
            return 1;
        }
        if (BleUuidConstants.transferUuid.equals(characteristic.getUuid())) {
            return 2;
        }
        if (BleUuidConstants.notifyUuid.equals(characteristic.getUuid())) {
            return 3;
        }
        return -1;
    }

    // Masks the first four octets of a MAC address unless this is a debug build.
    public static String formatMacAddress(String macAddress) {
        if (macAddress != null) {
            if (macAddress.length() != 17) {
                return null;
            }
            // Only the length is checked, not the format. The mask is all 11 characters and
            // substring(11) keeps the last 6. So "AA:BB:CC:DD:EE:FF" becomes "XX:XX:XX:XX:EE:FF".
            return DEBUG ? macAddress : "XX:XX:XX:XX".substring(0, 17 - 6) + macAddress.substring(11);
        }
        return null;
    }

    public static ArrayList<byte[]> splitIntoPackets(int mtu, int messageId, byte[] data) {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("Data must not be empty");
        }
        if (mtu < 8) {
            throw new IllegalArgumentException("MTU must be at least 53");
        }
        // The ID has to fit in one unsigned byte because it goes into packet[0].
        if (messageId < 1 || messageId > 255) {
            throw new IllegalArgumentException("Message ID must between 1 to 255");
        }

        // Prepare to build packets
        ArrayList<byte[]> packets = new ArrayList<>();
        int dataSize = data.length; // Total size of data to be split
        int maxPayloadSize = mtu - 7; // Calculate available payload size per packet
        // This is ceiling division. For example, 100 bytes with mtu 23 gives a payload of 16 and
        // (100 + 15) / 16 = 7 packets, the last one holding 4 bytes.
        int totalPackets = (dataSize + maxPayloadSize - 1) / maxPayloadSize; // Calculate total number of packets

        // The count is stored in a 4-bit nibble, so 15 is the most it can hold.
        if (totalPackets > 15) {
            throw new IllegalArgumentException("Total packets exceed 15");
        }

        for (int packetIndex = 0; packetIndex < totalPackets; packetIndex++) {
            // Calculate the valid payload size for the current packet
            int offset = packetIndex * maxPayloadSize;
            int validPayloadSize = Math.min(maxPayloadSize, dataSize - offset);


            // Header byte: total packet count in the high nibble, 1-based packet index in the low nibble
            byte startIndicator = (byte) (((packetIndex + 1) & 0x0F) | (((totalPackets & 0x0F) << 4)));

            // Prepare packet array
            byte[] packet = new byte[validPayloadSize + 2];

            // Set first two elements of the packet
            packet[0] = (byte) messageId; // Set messageId
            // The result is one 2-byte header plus at most mtu - 7 payload bytes per packet. Only
            // the last packet may be shorter.
            packet[1] = startIndicator;   // Set header byte

            // Copy data into the packet
            System.arraycopy(data, offset, packet, 2, validPayloadSize);

            // Add the prepared packet to the list
            packets.add(packet);
        }

        return packets;
    }

    public static boolean hasBluetoothPermissions(Context context) {
        // The runtime BLUETOOTH_CONNECT, ADVERTISE and SCAN permissions only exist from API 31 on,
        // so nothing needs checking below that. A result of 0 is PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT <= 30) {
            return true;
        }
        return context.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == 0 && context.checkSelfPermission("android.permission.BLUETOOTH_ADVERTISE") == 0 && context.checkSelfPermission("android.permission.BLUETOOTH_SCAN") == 0;
    }

}
