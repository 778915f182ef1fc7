package com.motorola.mobiledesktop;

public final class ListRootsResultCompanion {
    /**
     * Every call returns the same ListRootsResultSerializer.INSTANCE object.
     */
    public final DataSerializer serializer() {
        return ListRootsResultSerializer.INSTANCE;
    }
}
