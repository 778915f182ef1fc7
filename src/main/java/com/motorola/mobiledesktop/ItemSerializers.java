package com.motorola.mobiledesktop;

public final class ItemSerializers {
    /**
     * Always returns the shared ItemSerializer instance.
     */
    public final KSerializer serializer() {
        return ItemSerializer.INSTANCE;
    }
}
