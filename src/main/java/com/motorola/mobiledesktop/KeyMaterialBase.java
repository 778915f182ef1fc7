/*
 * Empty abstract base whose only role is to make subclasses implement Marker14.
 */
package com.motorola.mobiledesktop;

public abstract class KeyMaterialBase implements Marker14 {
}
