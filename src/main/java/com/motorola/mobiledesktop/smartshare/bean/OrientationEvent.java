/*
 * Serializable event that carries a single flag telling whether the orientation is upside down,
 * with a toString that prints the flag in braces.
 */
package com.motorola.mobiledesktop.smartshare.bean;

import com.motorola.mobiledesktop.MiscUtils;

import java.io.Serializable;

public class OrientationEvent implements Serializable {
    public boolean isUpsideDown;

    public OrientationEvent(boolean isUpsideDown) {
        this.isUpsideDown = isUpsideDown;
    }

    @Override
    public String toString() {
        return MiscUtils.appendBoolAndChar(new StringBuilder("OrientationEvent{isUpsideDown="), isUpsideDown, '}');
    }
}
