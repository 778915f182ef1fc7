/*
 * Serializable, mutable holder pairing a configuration name and value with a description.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class ConfigEntry implements Serializable {
   public String description;
   public String name;
   public String value;
}
