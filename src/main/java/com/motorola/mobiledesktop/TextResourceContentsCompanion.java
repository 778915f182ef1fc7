package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * The companion object of TextResourceContents: hands out its serializer.
 */
public final class TextResourceContentsCompanion {
    /**
     * Every call returns the same TextResourceContentsSerializer.INSTANCE object.
     */
    public final KSerializer serializer() {
        return TextResourceContentsSerializer.INSTANCE;
    }
}
