package com.motorola.mobiledesktop;

/**
 * Marker base of AuxiliaryInterface.
 */
public interface RecordHandler2 {
}
