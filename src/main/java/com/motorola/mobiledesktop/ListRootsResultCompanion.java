/*
 * Supplies the shared kotlinx serializer instance for list-roots results.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class ListRootsResultCompanion {
    public final KSerializer serializer() {
        return ListRootsResultSerializer.INSTANCE;
    }
}
