/*
 * Compiles once a pattern for word:digits:word, with an optional ?query.
 */
package com.motorola.mobiledesktop;

import java.util.regex.Pattern;

public abstract class ResourcePattern {
    public static final Pattern PATTERN = Pattern.compile("^(\\w+):(\\d+):(\\w+)(\\?(.*))?$");
}
