/*
 * Abstract base whose kotlinx serialization is delegated to JsonElementSerializer; Companion is
 * its shared companion object.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.JsonElementSerializer;

@Serializable(with = JsonElementSerializer.class)
public abstract class ValueWrapper {
    public static final ValueWrapperCompanion Companion = new ValueWrapperCompanion();
}
