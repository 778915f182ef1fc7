/*
 * Creates a StringBuilder from text by handing it to StringUtils4.newBuilder.
 */
package com.motorola.mobiledesktop;

public final class StringBuilderFactory {
    public static StringBuilder create(String text) {
        return StringUtils4.newBuilder(text);
    }
}
