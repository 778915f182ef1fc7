/*
 * Single shared TypedVector with the ZERO_VECTOR attribute key, type code 3 and a three-component
 * all-zero ColorValue as origin.
 */
package com.motorola.mobiledesktop;

public final class ZeroVectorSingleton
extends TypedVector {
	public static final ZeroVectorSingleton INSTANCE;
	public final ColorValue origin = new ColorValue(new float[]{0.0f, 0.0f, 0.0f}, this);

	@Override
	public final String getKey() {
		return AttributeKey.ZERO_VECTOR.key;
	}

	@Override
	public final int getType() {
		return 3;
	}

	static {
		INSTANCE = new ZeroVectorSingleton();
	}
}
