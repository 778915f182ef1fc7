/*
 * A JsonMessageHandler built with 4 whose pattern defaults to "*".
 */
package com.motorola.mobiledesktop;

public final class WildcardPattern extends JsonMessageHandler implements DisplayMarker {
    public String pattern = "*";

    public WildcardPattern() {
        super(4);
    }
}
