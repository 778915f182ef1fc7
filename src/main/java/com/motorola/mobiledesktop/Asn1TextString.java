/*
 * Text string type that hands either a Java string or raw bytes to its base constructor.
 */
package com.motorola.mobiledesktop;

public class Asn1TextString extends Asn1StringBase {
    public Asn1TextString(String str) {
        super(str);
    }

    public Asn1TextString(byte[] bytes) {
        super(bytes);
    }
}
