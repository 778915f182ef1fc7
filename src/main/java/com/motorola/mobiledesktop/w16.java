/*
 * Contract for types that supply a default ProtoByteString instance and report whether they are
 * initialized.
 */
package com.motorola.mobiledesktop;

public interface w16 {
    ProtoByteString getDefaultInstanceForType();

    boolean isInitialized();
}
