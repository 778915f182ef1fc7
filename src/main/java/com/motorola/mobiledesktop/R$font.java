/*
 * Resource identifiers for the two bundled font resources listed here.
 */
package com.motorola.mobiledesktop;

public final class R$font {
    public static int montserrat = 0x7f090000;
    public static int montserrat_bold = 0x7f090001;

    private R$font() {
    }
}
