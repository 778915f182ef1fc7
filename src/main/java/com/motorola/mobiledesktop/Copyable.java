/*
 * Marker type: implementers are Cloneable and gain no further members.
 */
package com.motorola.mobiledesktop;

public interface Copyable extends Cloneable {
}
