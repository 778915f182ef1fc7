package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SecondarySerializerFactory {
    /**
     * Every call returns the same StorageRootSerializer.INSTANCE object.
     */
    public final KSerializer serializer() {
        return StorageRootSerializer.INSTANCE;
    }
}
