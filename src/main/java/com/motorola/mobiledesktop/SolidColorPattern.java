/*
 * One-component color space shared as INSTANCE; its starting color has the single component 0.0,
 * and its name is the default key's.
 */
package com.motorola.mobiledesktop;

public final class SolidColorPattern extends BaseColorSpace {
    public static final SolidColorPattern INSTANCE = new SolidColorPattern();
    public final ColorValue color = new ColorValue(new float[]{0.0f}, this);

    @Override
    public final String getName() {
        return AttributeKey.DEFAULT_KEY.name;
    }

    @Override
    public final int getComponentCount() {
        return 1;
    }
}
