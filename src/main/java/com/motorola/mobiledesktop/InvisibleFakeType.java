package com.motorola.mobiledesktop;

public final class InvisibleFakeType extends AccessModifier2 {
    /**
     * Single shared instance named "invisible_fake", built with isPublic false.
     */
    public static final InvisibleFakeType INVISIBLE_FAKE = new InvisibleFakeType("invisible_fake", false);

    public InvisibleFakeType(String name, boolean isPublic) {
        super(name, isPublic);
    }
}
