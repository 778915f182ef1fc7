package com.motorola.mobiledesktop;

public final class SerializerHolder28 {
	/**
	 * Returns the same shared instance on every call.
	 */
	public final KSerializer2 serializer() {
		return SerializerHolder28Serializer.INSTANCE;
	}
}
