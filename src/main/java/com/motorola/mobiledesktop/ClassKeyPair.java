/*
 * Immutable value key pairing a Class with a CellType2 qualifier, usable in hash-based
 * collections. equals and hashCode both accept either field being null.
 */
package com.motorola.mobiledesktop;

public final class ClassKeyPair {
    public final Class keyClass;
    public final CellType2 qualifier;

    public ClassKeyPair(Class typeParam, CellType2 qualifier) {
        this.keyClass = typeParam;
        this.qualifier = qualifier;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ClassKeyPair)) {
            return false;
        }
        ClassKeyPair that = (ClassKeyPair) o;
        that.getClass();
        // The fields are compared with equals, and two null fields count as equal.
        if (this.keyClass == null ? that.keyClass != null : !this.keyClass.equals(that.keyClass)) {
            return false;
        }
        if (this.qualifier == null ? that.qualifier != null : !this.qualifier.equals(that.qualifier)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result is 59*(59+h(keyClass))+h(qualifier), where a null field adds 43. For example,
        // both fields null gives 59*(59+43)+43 = 6061.
        int result = 59;

        if (keyClass == null) { result += 43; }
        else              { result += keyClass.hashCode(); }

        result *= 59;

        if (qualifier == null) { result += 43; }
        else                 { result += qualifier.hashCode(); }

        return result;
    }
}
