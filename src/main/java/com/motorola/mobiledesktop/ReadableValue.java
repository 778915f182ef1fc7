package com.motorola.mobiledesktop;

/**
 * Being AutoCloseable, an instance should be closed once reading is done.
 */
public interface ReadableValue extends AutoCloseable {
    Object readValue(boolean detached, BinaryInvoker binaryInvoker, n12 continuation);
}
