/*
 * A KSerializer that also exposes its child elements' serializers.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public interface StructuredSerializer extends KSerializer {
    KSerializer[] childSerializers();
}
