/*
 * Holds one shared DefaultValues instance, created when this class is first loaded.
 */
package com.motorola.mobiledesktop;

public abstract class Defaults {
    public static final DefaultValues instance = new DefaultValues();
}
