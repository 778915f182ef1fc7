/*
 * Maps a string to a copy with every colon removed; non-string input fails the cast.
 */
package com.motorola.mobiledesktop;

import java.util.function.UnaryOperator;

public final class ColonStripper implements UnaryOperator {
    @Override
    public final Object apply(Object obj) {
        return ((String) obj).replace(":", "");
    }
}
