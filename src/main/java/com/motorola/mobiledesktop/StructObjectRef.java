/*
 * Wraps an attribute dictionary as an object reference whose OBJECT entry points at a target.
 * getDestination reads that entry back as an XObject or a destination. Both setters overwrite the
 * same entry, so the last call wins.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public class StructObjectRef implements ProviderHolder {
    private final AttributeBuilder dictionary;
    public static final String SUBTYPE_OBJR = "OBJR";

    /**
     * A fresh dictionary gets its TYPE set to the same text as SUBTYPE_OBJR.
     */
    public StructObjectRef() {
        this.dictionary = new AttributeBuilder();
        this.dictionary.setNameItem(AttributeKey.TYPE, "OBJR");
    }

    /**
     * Adopts dict as it is, without setting or checking its type.
     */
    public StructObjectRef(AttributeBuilder dict) {
        this.dictionary = dict;
    }

    @Override
    public AttributeBuilder getProvider() {
        return this.dictionary;
    }

    /**
     * Returns null when the OBJECT entry is not a dictionary or reading it throws IOException. A
     * stream is tried as an XObject first. If it is not a stream, or that yields null, the entry
     * is parsed as a destination.
     */
    public ProviderHolder getDestination() {
        ChainableBase dest = getProvider().getItem(AttributeKey.OBJECT);
        if (!(dest instanceof AttributeBuilder)) {
            return null;
        }
        try {
            if (dest instanceof PdfStream) {
                PdfXObject xObject = PdfXObject.createXObject(dest, null);
                if (xObject != null) {
                    return xObject;
                }
            }
            AttributeBuilder dict = (AttributeBuilder) dest;
            PdfDestination destination = PdfDestination.fromDictionary(dict);
            // An unrecognised object is only accepted when its type matches
            if (destination instanceof PdfNamedDestination && !AttributeKey.ANNOT.equals(dict.getItem(AttributeKey.TYPE))) {
                return null;
            }
            return destination;
        } catch (IOException e) {
        }
        return null;
    }

    public void setDestination(PdfDestination destination) {
        getProvider().setWrappedItem(AttributeKey.OBJECT, destination);
    }

    public void setDestinationAction(PdfXObject form) {
        getProvider().setWrappedItem(AttributeKey.OBJECT, form);
    }
}
