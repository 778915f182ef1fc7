/*
 * Returns the single PingRequestSerializer.INSTANCE as a kotlinx KSerializer on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class PingRequestSerializer2 {
    public final KSerializer serializer() {
        return PingRequestSerializer.INSTANCE;
    }
}
