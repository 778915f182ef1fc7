package com.motorola.mobiledesktop;

/**
 * Holds one serial number, and the reference is fixed at construction.
 */
public final class SnWrapper {

    public final SerialNumber serialNumber;

    public SnWrapper(SerialNumber serialNumber) {
        this.serialNumber = serialNumber;
    }
}
