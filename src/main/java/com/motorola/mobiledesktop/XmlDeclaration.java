/*
 * Represents an XML declaration node, printed as <?name attributes?>, or as <!name attributes!>
 * when bogus is set. It has no closing tag, so the tail writer outputs nothing. clone and copyNode
 * return the superclass copy cast back to XmlDeclaration.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class XmlDeclaration extends AttributeValueNode {
    public final boolean bogus;

    public XmlDeclaration(String name, boolean bogus) {
        super(name);
        this.bogus = bogus;
    }

    @Override
    public final String nodeName() {
        return "#declaration";
    }

    @Override
    public final String toString() {
        return outerHtml();
    }

    @Override
    public final Object clone() {
        return (XmlDeclaration) super.copyNode();
    }

    @Override
    public final void outerHtmlHead(StringBuilder sb, int depth, OutputSettings outputSettings) throws IOException {
        // For name xml with a version attribute of 1.0, this method writes <?xml version="1.0"?>.
        sb.append("<").append(this.bogus ? "!" : "?").append(getOwnValue());
        AttributesIterator it = new AttributesIterator(getAttributes());
        while (it.hasNext()) {
            Attribute next = (Attribute) it.next();
            String key = next.key;
            String strValue = next.value;
            // A null value is treated as empty, and an empty value prints only the key with no
            // equals sign.
            if (strValue == null) {
                strValue = "";
            }
            // The attribute keyed #declaration is never printed.
            if (!key.equals("#declaration")) {
                sb.append(' ').append(key);
                if (!strValue.isEmpty()) {
                    sb.append("=\"");
                    Entities.escape(sb, strValue, outputSettings, 2);
                    sb.append('\"');
                }
            }
        }
        sb.append(this.bogus ? "!" : "?").append(">");
    }

    @Override
    public final void outerHtmlTail(StringBuilder sb, int depth, OutputSettings outputSettings) {
    }

    @Override
    public final TreeNode3 copyNode() {
        return (XmlDeclaration) super.copyNode();
    }
}
