/*
 * Shared static values: one empty byte input stream and two plain objects that code can lock on.
 */
package com.motorola.mobiledesktop;

import java.io.ByteArrayInputStream;

public abstract class SyncConstants {
    public static final ByteArrayInputStream EMPTY_INPUT = new ByteArrayInputStream(new byte[0]);
    public static final Object LOCK = new Object();
    public static final Object SECOND_LOCK = new Object();
}
