/*
 * Adds a format number and a code count to the base record. `toString` prints both as name=value
 * pairs, together with the inherited `supplement` array, inside brackets after the class name.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class CodeFormat extends CodeRecord {
    public int format;
    public int nCodes;

    public CodeFormat(int i) {
        super(i);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(CodeFormat.class, sb, "[format=");
        sb.append(this.format);
        sb.append(", nCodes=");
        sb.append(this.nCodes);
        sb.append(", supplement=");
        sb.append(Arrays.toString(this.supplement));
        sb.append("]");
        return sb.toString();
    }
}
