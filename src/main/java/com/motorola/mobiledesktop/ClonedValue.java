/*
 * PathDataHolder subclass that can be built empty or from another holder through the superclass
 * constructor.
 */
package com.motorola.mobiledesktop;

public final class ClonedValue extends PathDataHolder {
    public ClonedValue() {
    }

    public ClonedValue(PathDataHolder pathDataHolder) {
        super(pathDataHolder);
    }
}
