/*
 * Concrete PdfXObject that passes its stream and key straight to the base class.
 */
package com.motorola.mobiledesktop;

public final class PdfXObjectImpl extends PdfXObject {

    public PdfXObjectImpl(PdfStream stream, AttributeKey key) {
        super(stream, key);
    }
}
