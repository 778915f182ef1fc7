/*
 * A Kotlin zero-argument function that compiles one of two regular expressions from a
 * PatternSource. The kind chosen at construction selects the plain regex or the case-insensitive
 * one.
 */
package com.motorola.mobiledesktop;

import java.util.regex.Pattern;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PatternSupplier extends Lambda implements Function0 {
    public final int kind;
    public final PatternSource source;

    public PatternSupplier(PatternSource source, int i) {
        // Lambda arity 0 matches Function0.
        super(0);
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A null source string gives null rather than a Pattern; a new Pattern is compiled
                // on every invoke.
                String str = this.source.regex;
                if (str != null) {
                    return Pattern.compile(str);
                }
                return null;
            default:
                String str2 = this.source.caseInsensitiveRegex;
                if (str2 != null) {
                    // Flag 2 is Pattern.CASE_INSENSITIVE, which matches the field this reads.
                    return Pattern.compile(str2, 2);
                }
                return null;
        }
    }
}
