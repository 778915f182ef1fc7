package com.motorola.mobiledesktop;

/** State shared by the file category providers. */
public abstract class ByteUtils2 {
    /** Last request id handed out; ids run from 1 up to 2147483646 and wrap to 0. */
    public static long lastRequestId;
}
