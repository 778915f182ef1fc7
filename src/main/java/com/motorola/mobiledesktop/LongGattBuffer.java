/*
 * Holds one public, mutable HashMap field and has no behaviour.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;

public final class LongGattBuffer {
    public HashMap entries;
}
