/*
 * Gives access to one Serializable value through value().
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public interface SerializableHolder {
    Serializable value();
}
