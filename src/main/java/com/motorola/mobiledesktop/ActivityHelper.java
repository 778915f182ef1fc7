package com.motorola.mobiledesktop;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Byte-level helpers of the USB and socket channels (big-endian, as both ends write them), and a
 * few small shared steps of the file readers.
 */
public abstract class ActivityHelper {

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] toBytes(int value) {
        return intToBytes(value);
    }

    /** The low 16 bits of value. */
    public static byte[] shortToBytes(int value) {
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }

    public static int readInt(int offset, byte[] bytes) {
        return ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8) | (bytes[offset + 3] & 255);
    }

    /** Unsigned: 0 to 65535. */
    public static int readShort(int offset, byte[] bytes) {
        return ((bytes[offset] & 255) << 8) | (bytes[offset + 1] & 255);
    }

    /** Upper-case hex of bytes[start] up to, not including, bytes[end]. */
    public static String toHex(int start, int end, byte[] bytes) {
        StringBuilder sb = new StringBuilder((end - start) * 2);
        for (int i = start; i < end; i++) {
            sb.append(Character.toUpperCase(Character.forDigit((bytes[i] >> 4) & 15, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(bytes[i] & 15, 16)));
        }
        return sb.toString();
    }

    /** Whether bytes holds the first length bytes of pattern at offset. */
    public static boolean regionMatches(byte[] bytes, byte[] pattern, int offset, int length) {
        if (offset < 0 || offset + length > bytes.length || length > pattern.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (bytes[offset + i] != pattern[i]) {
                return false;
            }
        }
        return true;
    }

    /** UTF-8 text of bytes[start] up to, not including, bytes[end]. */
    public static String bytesToString(int start, int end, byte[] bytes) {
        return new String(bytes, start, end - start, StandardCharsets.UTF_8);
    }

    /** A file that exists and holds at most maxBytes bytes. */
    public static boolean isWithinSizeLimit(long maxBytes, String path) {
        File file = new File(path);
        return file.exists() && file.length() <= maxBytes;
    }

    public static HashMap createMap() {
        return new HashMap();
    }

    /**
     * The system's screen recording state (Secure setting screen_recording_status, the one
     * ScreenRecordingController observes): 0 idle, 111 recording unsupported; 0 when unset.
     */
    public static int getRecordingStatus(android.content.Context context) {
        return com.motorola.android.provider.MotorolaSettings.Secure.getInt(context.getContentResolver(), "screen_recording_status", 0);
    }
}
