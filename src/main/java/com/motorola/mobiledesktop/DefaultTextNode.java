/*
 * A FilterInput whose open- and close-tag hooks add nothing to the builder. Construction passes
 * straight to the superclass.
 */
package com.motorola.mobiledesktop;

public final class DefaultTextNode extends FilterInput {
    @Override
    public final void appendOpenTag(StringBuilder sb, int i, OutputSettings outputSettings) {
    }

    @Override
    public final void appendCloseTag(StringBuilder sb, int i, OutputSettings outputSettings) {
    }

    public DefaultTextNode(ElementTag elementTag, String str, AttributeMap attributeMap) {
        super(elementTag, str, attributeMap);
    }
}
