package com.motorola.mobiledesktop;

import java.io.Serializable;

/**
 * Holds one mutable name, which is null until set.
 */
public final class NamedRecord implements Serializable {
    public String name;
}
