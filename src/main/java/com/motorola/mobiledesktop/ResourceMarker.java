/*
 * Declares an abstract class with no members, usable only as a base type.
 */
package com.motorola.mobiledesktop;

public abstract class ResourceMarker {
}
