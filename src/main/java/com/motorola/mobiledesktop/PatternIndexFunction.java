package com.motorola.mobiledesktop;

import java.util.function.ToIntFunction;
import java.util.regex.Pattern;

import java.util.regex.Matcher;

public final class PatternIndexFunction implements ToIntFunction {
    public final Pattern pattern;

    public PatternIndexFunction(Pattern pattern) {
        this.pattern = pattern;
    }

    /**
     * Every input is cast to String, so any other type throws ClassCastException.
     */
    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        // PackagePartCollection.getUnusedPartIndex's lambda: the number in group 1, 0 when the
        // name does not match.
        Matcher matcher = this.pattern.matcher((String) obj);
        return matcher.matches() ? Integer.parseInt(matcher.group(1)) : 0;
    }
}
