package com.motorola.filestation.utils;

/**
 * IPv4 address helpers for choosing the peer address that shares the phone's network segment.
 */
public final class IpV4Utils {

    /** The segment a LAN address is taken to have when no prefix length is known: 255.255.255.0. */
    public static final int DEFAULT_PREFIX_LENGTH = 24;

    private IpV4Utils() {
    }

    /**
     * Whether the two dotted IPv4 addresses lie in the same /24 segment. Addresses that are empty
     * or not IPv4 are in no segment.
     */
    public static boolean checkSameSegmentByDefault(String ip1, String ip2) {
        if (!isIpV4(ip1) || !isIpV4(ip2)) {
            return false;
        }
        int mask = -1 << (32 - DEFAULT_PREFIX_LENGTH);
        return (toInt(ip1) & mask) == (toInt(ip2) & mask);
    }

    private static int toInt(String ip) {
        String[] parts = ip.split("\\.");
        return Integer.parseInt(parts[0]) << 24 | Integer.parseInt(parts[1]) << 16
                | Integer.parseInt(parts[2]) << 8 | Integer.parseInt(parts[3]);
    }

    private static boolean isIpV4(String ip) {
        if (ip == null) {
            return false;
        }
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
