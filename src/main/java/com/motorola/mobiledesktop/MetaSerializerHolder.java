package com.motorola.mobiledesktop;

public final class MetaSerializerHolder {

    /**
     * Always returns the single shared ResourceLinkSerializer instance.
     */
    public final oa5 serializer() {
        return ResourceLinkSerializer.INSTANCE;
    }
}
