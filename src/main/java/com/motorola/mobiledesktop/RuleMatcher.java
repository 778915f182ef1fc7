/*
 * Rule.RPattern whose kind picks one of three static Rule methods (g for 0, i for 1, k for any
 * other value). The chosen method tests the sequence against the stored pattern string.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.codec.language.bm.Rule;

public final class RuleMatcher implements Rule.RPattern {
    public final int kind;
    public final String pattern;

    public RuleMatcher(String pattern, int kind) {
        this.kind = kind;
        this.pattern = pattern;
    }

    @Override // org.apache.commons.codec.language.bm.Rule.RPattern
    public final boolean isMatch(CharSequence charSequence) {
        switch (this.kind) {
            case 0:
                return Rule.g(charSequence, this.pattern);
            case 1:
                return Rule.i(charSequence, this.pattern);
            default:
                return Rule.k(charSequence, this.pattern);
        }
    }
}
