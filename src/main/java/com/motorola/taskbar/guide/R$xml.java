/*
 * Holds three XML resource handles; Resources.getXml opens one as an XmlResourceParser.
 */
package com.motorola.taskbar.guide;

public final class R$xml {
    public static int advanced = 2132213761;
    public static int sound = 2132213775;
    public static int timeout = 2132213777;

    private R$xml() {
    }
}
