/*
 * Mutable pair of a boxed short code and a text label with value semantics: clone, equals and
 * hashCode all work on the two fields, and either field may be null.
 */
package com.motorola.mobiledesktop;

public final class ShortNamePair {
    public Short code;
    public String label;

    public ShortNamePair() {
    }

    @Override // java.lang.Object
    public Object clone() {
        // Builds the copy directly instead of calling super.clone(), so no Cloneable check
        // happens; the Short and String are shared, and both are immutable.
        ShortNamePair pair = new ShortNamePair();
        pair.code = this.code;
        pair.label = this.label;
        return pair;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ShortNamePair)) {
            return false;
        }
        ShortNamePair shortNamePair = (ShortNamePair) obj;
        shortNamePair.getClass();
        Short sh = this.code;
        Short sh2 = shortNamePair.code;
        // Two nulls count as equal; null against a non-null value does not.
        if (sh == null ? sh2 != null : !sh.equals(sh2)) {
            return false;
        }
        String str = this.label;
        String str2 = shortNamePair.label;
        if (str == null ? str2 != null : !str.equals(str2)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Short sh = this.code;
        int i = 43;
        // A null field counts as 43, so two nulls give (43 + 59) · 59 + 43 = 6061.
        int hashCode = (sh == null ? 43 : sh.hashCode()) + 59;
        String str = this.label;
        int i2 = hashCode * 59;
        if (str != null) {
            i = str.hashCode();
        }
        return i2 + i;
    }
}
