package com.motorola.mobiledesktop;

import org.apache.lucene.queryparser.xml.CoreParser;
import org.apache.poi.util.XMLHelper;
import org.apache.xmlbeans.impl.common.SAXHelper;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import java.io.IOException;
import java.io.StringReader;

/**
 * Sends entity resolution to one of three helpers. resolverKind 0 and 1 each pick one; any other
 * value falls back to XMLHelper's ignore-entity answer (an empty source).
 */
public final class XmlEntityResolver implements EntityResolver {
    public final int resolverKind;

    public XmlEntityResolver(int i) {
        this.resolverKind = i;
    }

    @Override
    public final InputSource resolveEntity(String str, String str2) throws SAXException, IOException {
        switch (this.resolverKind) {
            case 0:
                return CoreParser.DISALLOW_EXTERNAL_ENTITY_RESOLVER.resolveEntity(str, str2);
            case 1:
                return SAXHelper.IGNORING_ENTITY_RESOLVER.resolveEntity(str, str2);
            default:
                // XMLHelper's own ignoreEntity (private there): an empty source.
                return new InputSource(new StringReader(""));
        }
    }
}
