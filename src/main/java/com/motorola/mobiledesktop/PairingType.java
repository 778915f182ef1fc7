/*
 * Enumerates the pairing modes UNSUPPORT, FASTPAIR and APPLAUNCH.
 */
package com.motorola.mobiledesktop;

public enum PairingType {
    UNSUPPORT,
    FASTPAIR,
    APPLAUNCH;

    private PairingType() {
    }
}
