/*
 * Serves several uses, chosen by kind. Static helpers work out which numbered packets were lost
 * between two ids, and buildPacket lays out a fixed 20-byte header. code and sid also act as a
 * width and colour for window divider attributes. Kind 1 is built from a sid, kind 2 starts with
 * preset values, and only kind 0 prints its fields in toString.
 */
package com.motorola.mobiledesktop;

import androidx.window.embedding.DividerAttributes;

import java.util.ArrayList;
import java.util.zip.CRC32;

public final class UsbDataPacket {
    public static final byte[] HEADER_END;
    public static final byte[] HEADER_START;
    public int code;
    public int sid;
    /** Sequence number of the last data packet built for the channel (CachedTask advances it). */
    public int sequence;
    public final int kind;

/**
 * Returns the ids strictly between the previous and next id, or null when none are missing or the
 * jump cannot be matched. Example: 5 then 9 gives [6, 7, 8], while 5 then 6, 7 then 7, and
 * Integer.MAX_VALUE then 1 all give null.
 */
public static ArrayList getLostUsbDataIds(int i, int i2) {
        int i3 = 1;
        if (i + 1 == i2) {
            return null;
        }
        if (i == Integer.MAX_VALUE && i2 == 1) {
            return null;
        }
        if (i == i2) {
            return null;
        }
        ArrayList lostIds = new ArrayList();
        if (i < i2) {
            int i4 = i + 1;
            while (i4 < i2) {
                lostIds.add(Integer.valueOf(i4));
                i4++;
            }
        } else if (i > Integer.MAX_VALUE - 100 && i2 < 100) {
            // ids wrapped around: collect up to the maximum, then from 1
            for (long i5 = (long) i + 1; i5 <= Integer.MAX_VALUE; i5++) {
                // A long counter lets the loop reach Integer.MAX_VALUE without overflowing.
                // Example: Integer.MAX_VALUE - 1 then 3 gives [MAX_VALUE, 1, 2], and id 0 is never
                // listed.
                lostIds.add(Integer.valueOf((int) i5));
            }
            while (i3 < i2) {
                lostIds.add(Integer.valueOf(i3));
                i3++;
            }
        } else {
            // Any other backward jump, such as 50 then 10, is logged and reported as null.
            AssistLog.logVerbose("va0", "getLostUsbDataIds, error, preUsbDataId = " + i + ", nextUsbDataId = " + i2);
            return null;
        }
        // Only gaps of more than five ids are logged.
        if (lostIds.size() > 5) {
            AssistLog.logVerbose("va0", "getLostUsbDataIds, lostIds = " + lostIds);
        }
        return lostIds;
    }

    /**
     * Unlike getLostUsbDataIds, this includes the end id: 3 to 6 gives [4, 5, 6], and
     * Integer.MAX_VALUE to 2 gives [1, 2]. Ids below 1, a start equal to the end, and other
     * backward jumps give null.
     */
    public static ArrayList getUsbDataIdsBetween(int start, int end) {
        if (start < 1 || end < 1) {
            AssistLog.logVerbose("va0", "invalid id");
            return null;
        }
        if (start < end) {
            ArrayList ids = new ArrayList();
            for (int i = start + 1; i <= end; i++) {
                ids.add(Integer.valueOf(i));
            }
            return ids;
        }
        if (start > Integer.MAX_VALUE - 100 && end < 100) {
            ArrayList ids = new ArrayList();
            for (long i2 = (long) start + 1; i2 <= Integer.MAX_VALUE; i2++) {
                ids.add(Integer.valueOf((int) i2));
            }
            for (int i3 = 1; i3 <= end; i3++) {
                ids.add(Integer.valueOf(i3));
            }
            return ids;
        }
        return null;
    }

    /**
     * Copies length bytes from the start of srcBytes and returns the offset just past them, so
     * calls can be chained.
     */
    public static int appendBytes(byte srcBytes[], byte desBytes[], int start, int length) {
        System.arraycopy(srcBytes, 0, desBytes, start, length);
        return start + length;
    }

    public static int crc32(int start, int length, byte bytes[]) {
        CRC32 crc32 = new CRC32();
        crc32.update(bytes, start, length);
        // The unsigned 32-bit CRC is cast to int, so values above Integer.MAX_VALUE come back
        // negative.
        return (int) crc32.getValue();
    }

    public UsbDataPacket(int i, byte b) {
        this.kind = i;
        if (i != 2) {
            return;
        }
        // Kind 2 starts with code -1 and a preset sid, and other kinds built through this
        // constructor keep both at 0.
        this.code = -1;
        this.sid = -16777216;
    }

    public UsbDataPacket(int sid) {
        this.kind = 1;
        this.code = 0;

        this.sid = sid;
    }

    public final DividerAttributes.FixedDividerAttributes toInfo() {
        // code becomes the divider width in dp and sid becomes its colour.
        return new DividerAttributes.FixedDividerAttributes.Builder().setWidthDp(this.code).setColor(this.sid).build();
    }

    public final byte[] buildPacket(int sub_id, int left_offset, int left_byte, int length, int crc, int right_byte) {
        // Layout by offset: 0 to 3 start header, 4 to 5 sid, 6 sub_id, 7 right_byte, 8 to 9
        // left_offset, 10 to 11 left_byte, 12 to 15 length, 16 to 17 crc, and 18 to 19 end header,
        // which fills all 20 bytes. sub_id and right_byte keep only their low byte.
        byte packet[] = new byte[20];

        int offset = 0;
        offset = appendBytes(HEADER_START, packet, offset, 4);
        offset = appendBytes(ActivityHelper.shortToBytes(sid), packet, offset, 2);

        packet[offset] = (byte) sub_id;
        offset += 1;
        packet[offset] = (byte) right_byte;
        offset += 1;

        offset = appendBytes(ActivityHelper.shortToBytes(left_offset), packet, offset, 2);
        offset = appendBytes(ActivityHelper.shortToBytes(left_byte), packet, offset, 2);
        offset = appendBytes(ActivityHelper.intToBytes(length), packet, offset, 4);
        offset = appendBytes(ActivityHelper.shortToBytes(crc), packet, offset, 2);
        appendBytes(HEADER_END, packet, offset, 2);

        return packet;
    }

    public final void setSid(int i) {
        // The value goes through checkOpaqueColor before it is stored.
        MultiStrategyHelper.checkOpaqueColor(i);
        this.sid = i;
    }

    public final void setCode(int i) {
        // The value goes through checkWidth before it is stored.
        MultiStrategyHelper.checkWidth(i);
        this.code = i;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
            final StringBuilder sb = new StringBuilder();
            DebugLog.appendClassName(UsbDataPacket.class, sb, "[code=");
            sb.append(this.code);
            sb.append(", sid=");
            sb.append(this.sid);
            sb.append("]");
            return sb.toString();
            default:
                return super.toString();
        }
    }
static {
        HEADER_START = new byte[]{-126, 4, 0, 0};
        HEADER_END = new byte[]{4, -126};
    }
}
