/*
 * Empty Serializable class with no declared fields or methods.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class SerialMarker implements Serializable {
}
