/*
 * Serializable holder for one mutable boolean flag, false until it is set.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class FlagHolder2 implements Serializable {
    public boolean enabled;
}
