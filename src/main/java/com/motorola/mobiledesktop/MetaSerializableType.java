/*
 * Types marked to serialize through ContentSerializer, with their companion exposed as the
 * Companion constant.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

@Serializable(
   with = ContentSerializer.class
)
public interface MetaSerializableType {
   MetaSerializableTypeCompanion Companion = MetaSerializableTypeCompanion.INSTANCE;
}
