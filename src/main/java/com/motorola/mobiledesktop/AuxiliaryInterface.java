/*
 * Declares an interface that adds nothing to the RecordHandler2 it extends.
 */
package com.motorola.mobiledesktop;

public interface AuxiliaryInterface extends RecordHandler2 {
}
