/*
 * Returns the single shared ToolsCapabilitySerializer instance each time it is called.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder26 {
    public final KSerializer serializer() {
        return ToolsCapabilitySerializer.INSTANCE;
    }
}
