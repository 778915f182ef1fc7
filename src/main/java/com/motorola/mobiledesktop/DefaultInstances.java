/*
 * Holds one shared DefaultValue instance, created when this class loads.
 */
package com.motorola.mobiledesktop;

public abstract class DefaultInstances {
   public static final DefaultValue DEFAULT = new DefaultValue();
}
