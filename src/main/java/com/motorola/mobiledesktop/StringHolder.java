/*
 * A mutable holder of one string. clone copies the reference, while equals and hashCode compare
 * the values and treat two nulls as equal.
 */
package com.motorola.mobiledesktop;

public final class StringHolder {
    public String value;

    @Override
    public final Object clone() {
        StringHolder copy = new StringHolder();
        copy.value = this.value;
        return copy;
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof StringHolder)) {
            return false;
        }
        StringHolder thatBean = (StringHolder) that;
        String str = this.value;
        String str2 = thatBean.value;
        if (str == null ? str2 == null : str.equals(str2)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String $value = this.value;
        // Example: a null value hashes to 59 + 43 = 102, and any other value hashes to 59 plus the
        // string's hash.
        return 59 + ($value == null ? 43 : $value.hashCode());
    }
}
