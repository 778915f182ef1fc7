/*
 * Each serializer() call returns the shared ResourceTemplateSerializer INSTANCE as the
 * KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder28 {
	public final KSerializer serializer() {
		return ResourceTemplateSerializer.INSTANCE;
	}
}
