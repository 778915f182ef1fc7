/*
 * Abstract value whose final equals, hashCode and toString are built on the abstract accessors
 * a(), b() and c(); d takes a SharedInstance and returns a bh9.
 */
package com.motorola.mobiledesktop;

public abstract class bh9 {
    public abstract TypePosition a();

    public abstract ClientRoute b();

    public abstract boolean c();

    public abstract bh9 d(SharedInstance substitutor);

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof bh9)) return false;

        bh9 that = (bh9) other;

        if (c() != that.c()) return false;
        if (a() != that.a()) return false;
        if (!b().equals(that.b())) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = a().hashCode();
        // A b() that TypeChecks.isSpecialType accepts gives a().hashCode()*31 + 19, whatever c()
        // returns.
        if (TypeChecks.isSpecialType(b())) {
            return result * 31 + 19;
        }
        // When c() is true, 17 stands in for b's hash, so b() is not hashed.
        result = result * 31 + (c() ? 17 : b().hashCode());
        return result;
    }

    @Override
    public final String toString() {
        if (c()) {
            return "*";
        }
        if (a() == TypePosition.INVARIANT) {
            return b().toString();
        }
        return a() + " " + b();
    }
}
