package com.motorola.mobiledesktop;

/**
 * The unchecked form of a fully qualified name: the dotted text itself, with the parent and the
 * last segment worked out on demand. FqName wraps it and caches its own parent.
 */
public final class UnsafeFqName {
    private static final Name2 ROOT_NAME = Name2.special("<root>");

    public final String fqName;
    public transient FqName safe;
    public transient UnsafeFqName parent;
    public transient Name2 shortName;

    public UnsafeFqName(FqName safe, String fqName) {
        this.fqName = fqName;
        this.safe = safe;
    }

    public UnsafeFqName(String fqName) {
        this.fqName = fqName;
    }

    private UnsafeFqName(String fqName, UnsafeFqName parent, Name2 shortName) {
        this.fqName = fqName;
        this.parent = parent;
        this.shortName = shortName;
    }

    /** Splits at the last dot; a name without dots has the root as its parent. */
    public final void computeParent() {
        int lastDot = this.fqName.lastIndexOf('.');
        if (lastDot >= 0) {
            this.shortName = Name2.of(this.fqName.substring(lastDot + 1));
            this.parent = new UnsafeFqName(this.fqName.substring(0, lastDot));
        } else {
            this.shortName = Name2.of(this.fqName);
            this.parent = FqName.ROOT.unsafe;
        }
    }

    public final boolean isRoot() {
        return this.fqName.isEmpty();
    }

    public final UnsafeFqName child(Name2 name) {
        String childFqName = isRoot() ? name.asString() : this.fqName + "." + name.asString();
        return new UnsafeFqName(childFqName, this, name);
    }

    public final Name2 shortName() {
        Name2 name = this.shortName;
        if (name != null) {
            return name;
        }
        if (isRoot()) {
            throw new IllegalStateException("root");
        }
        computeParent();
        return this.shortName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UnsafeFqName)) return false;
        return this.fqName.equals(((UnsafeFqName) other).fqName);
    }

    @Override
    public final int hashCode() {
        return this.fqName.hashCode();
    }

    @Override
    public final String toString() {
        return isRoot() ? ROOT_NAME.asString() : this.fqName;
    }
}
