package com.motorola.mobiledesktop;

import java.util.function.Function;

/**
 * Maps an IotDeviceType to its icon drawable resource (kind 0), as CompanionAppInfo.getIconDrawable
 * reads it for a companion app's package.
 */
public final class ResourceIdMapper implements Function<Object, Object> {
    public final int kind;

    public ResourceIdMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        return ((IotDeviceType) obj).iconRes;
    }
}
