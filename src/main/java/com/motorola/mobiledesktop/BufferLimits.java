package com.motorola.mobiledesktop;

/**
 * Limit of the shared char-array pool (GenericHolder.releaseBuffer): the total number of chars the
 * pool keeps. Read once from the system property kotlinx.serialization.json.pool.size, else 2M chars.
 */
public final class BufferLimits {
    public static final int MAX_CHARS = readLimit();

    private BufferLimits() {
    }

    private static int readLimit() {
        try {
            String value = System.getProperty("kotlinx.serialization.json.pool.size");
            if (value != null) {
                return Integer.parseInt(value);
            }
        } catch (RuntimeException e) {
            // An unreadable or malformed property falls back to the default.
        }
        return 2 * 1024 * 1024;
    }
}
