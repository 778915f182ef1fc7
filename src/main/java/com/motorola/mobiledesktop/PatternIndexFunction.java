package com.motorola.mobiledesktop;

import java.util.function.ToIntFunction;
import java.util.regex.Pattern;

import org.apache.poi.openxml4j.opc.PackagePartCollection;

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
        return PackagePartCollection.a((String) obj, this.pattern);
    }
}
