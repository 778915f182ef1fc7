/*
 * Filter condition that holds when the second input has the given attribute and that attribute's
 * value contains a match for the pattern.
 */
package com.motorola.mobiledesktop;

import java.util.regex.Pattern;

/**
 * Computes regular expression String matches for Strings
 */
public final class RegexMatchCondition extends Countable {
    public final Pattern pattern;
    public final String key;

    public RegexMatchCondition(String key, Pattern pattern) {
        super();
        // The key is trimmed and lower-cased once here, so every lookup uses the normalized name.
        this.key = DeviceFeatures.trimLowerCase(key);
        this.pattern = pattern;
    }

    @Override
    public final boolean matches(FilterInput c, FilterInput out) {
        // Uses find, not matches, so a hit on any substring counts; the first argument is ignored.
        return out.hasAttribute(key) && pattern.matcher(out.attributeValue(key)).find();
    }

    @Override
    public final int getCost() {
        return 8;
    }

    @Override
    public final String toString() {
        // Renders as [key~=pattern].
        return ToolHelper.appendAll(new StringBuilder("["), key, "~=", pattern.toString(), "]");
    }
}
