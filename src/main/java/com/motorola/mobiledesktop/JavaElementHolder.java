/*
 * Wraps a non-null KeyMaterialBase, and its toString prints a BacktickWrapper-built class prefix
 * followed by the wrapped element.
 */
package com.motorola.mobiledesktop;

public final class JavaElementHolder implements ValueConstants {

    public final KeyMaterialBase javaElement;

    public JavaElementHolder(KeyMaterialBase javaElement) {
        // Fails fast on null, so later reads of javaElement need no check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(javaElement, "javaElement");
        this.javaElement = javaElement;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        BacktickWrapper.appendClassName(JavaElementHolder.class, sb, ": ");
        sb.append(this.javaElement);
        return sb.toString();
    }
}
