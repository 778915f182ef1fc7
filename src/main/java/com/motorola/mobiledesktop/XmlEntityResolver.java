package com.motorola.mobiledesktop;

import org.apache.lucene.queryparser.xml.CoreParser;
import org.apache.poi.util.XMLHelper;
import org.apache.xmlbeans.impl.common.SAXHelper;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Sends entity resolution to one of three helpers. resolverKind 0 and 1 each pick one; any other
 * value falls back to XMLHelper.b.
 */
public final class XmlEntityResolver implements EntityResolver {
    public final int resolverKind;

    public XmlEntityResolver(int i) {
        this.resolverKind = i;
    }

    @Override
    public final InputSource resolveEntity(String str, String str2) {
        switch (this.resolverKind) {
            case 0:
                return CoreParser.a(str, str2);
            case 1:
                return SAXHelper.a(str, str2);
            default:
                return XMLHelper.b(str, str2);
        }
    }
}
