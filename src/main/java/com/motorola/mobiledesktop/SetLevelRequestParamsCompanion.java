package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Companion of SetLevelRequestParams: hands out its serializer.
 */
public final class SetLevelRequestParamsCompanion {
    public final KSerializer serializer() {
        return SetLevelRequestParamsSerializer.INSTANCE;
    }
}
