/*
 * ASN.1 element that defers reading. It keeps a tag class, a tag number and a source. It reads the
 * tagged object from the source on every request and caches nothing.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import org.bouncycastle.asn1.ASN1Encodable;

public class LazyAsn1Object implements ASN1Encodable, LoadedObjectProvider {
    public final int tagClass;
    public final int tagNumber;
    public final QuickSettingModelBuilder source;

    public LazyAsn1Object(int tagClass, int tagNumber, QuickSettingModelBuilder source) {
        this.tagClass = tagClass;
        this.tagNumber = tagNumber;
        this.source = source;
    }

    @Override // com.motorola.mobiledesktop.LoadedObjectProvider
    public c4 getLoadedObject() throws IOException {
        return this.source.readTaggedObject(this.tagClass, this.tagNumber);
    }

    /**
     * Turns the checked IOException from reading into an unchecked StateException carrying only
     * the message, since toASN1Primitive declares no checked exceptions.
     */
    @Override // com.motorola.mobiledesktop.Asn1Encodable3
    public final c4 toASN1Primitive() {
        try {
            return getLoadedObject();
        } catch (IOException e) {
            throw new StateException(e.getMessage());
        }
    }
}
