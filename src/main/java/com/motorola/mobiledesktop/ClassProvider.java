/*
 * Extends Marker18 with a single method returning a raw Class.
 */
package com.motorola.mobiledesktop;

@SuppressWarnings("rawtypes")
public interface ClassProvider extends Marker18 {

    Class getTargetClass();
}
