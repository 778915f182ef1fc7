/*
 * Serializable holder of two boolean flags, enabled and hidden.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class FlagPair implements Serializable {
    public boolean enabled;
    public boolean hidden;
}
