/*
 * Holds integer resource identifiers for bundled font files as static fields, and the private
 * constructor prevents creating instances.
 */
package com.motorola.smartconnect.logger;

public final class R$font {
    public static int montserrat = 2131296256;
    public static int oft_rookerynew_bold = 2131296258;
    public static int oft_rookerynew_medium = 2131296259;
    public static int oft_rookerynew_regular = 2131296260;

    private R$font() {
    }
}
