/*
 * Exposes the shared serializer xu7.a through a serializer() call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider19 {
    public final KSerializer serializer() {
        return xu7.a;
    }
}
