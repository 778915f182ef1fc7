package com.motorola.mobiledesktop;

import lombok.AllArgsConstructor;

/**
 * Immutable int pair. Lombok generates the (first, second) constructor.
 */
@AllArgsConstructor
public final class IntPair4 {
    public final int first;
    public final int second;
}
