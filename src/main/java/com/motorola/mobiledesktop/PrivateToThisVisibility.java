/*
 * Singleton AccessModifier2 named private_to_this and marked not public API; its display name adds
 * an inline comment after private.
 */
package com.motorola.mobiledesktop;

public final class PrivateToThisVisibility extends AccessModifier2 {
    public static final PrivateToThisVisibility INSTANCE = new PrivateToThisVisibility("private_to_this", false);

    public PrivateToThisVisibility(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }

    @Override
    public final String getDisplayName() {
        return "private/*private to this*/";
    }
}
