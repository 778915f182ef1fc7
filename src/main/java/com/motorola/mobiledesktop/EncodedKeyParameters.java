/*
 * KeyParametersBase subtype built from an AttributeBuilder, adding no members of its own.
 */
package com.motorola.mobiledesktop;

public final class EncodedKeyParameters extends KeyParametersBase {
    public EncodedKeyParameters(AttributeBuilder attributeBuilder) {
        super(attributeBuilder);
    }
}
