/*
 * Six distinct instances of a stateless final class that inherits equals from Object, so each
 * instance compares equal only to itself and can serve as a distinct token wherever a Parameters
 * is expected.
 */
package com.motorola.mobiledesktop;

public final class TypeMarker implements Parameters {
   public static final TypeMarker first = new TypeMarker();
   public static final TypeMarker second = new TypeMarker();
   public static final TypeMarker third = new TypeMarker();
   public static final TypeMarker fourth = new TypeMarker();
   public static final TypeMarker fifth = new TypeMarker();
   public static final TypeMarker sixth = new TypeMarker();
}
