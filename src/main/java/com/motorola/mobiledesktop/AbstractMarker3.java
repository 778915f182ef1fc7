/*
 * Empty abstract base class with no fields or methods, so subclasses inherit nothing from it.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractMarker3 {
}
