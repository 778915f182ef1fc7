package com.motorola.mobiledesktop;

/**
 * A name of a declaration as the reflection metadata reader sees it: either a plain identifier
 * or a special name written in angle brackets, such as {@code <init>} or {@code <Error class: ...>}.
 */
public final class Name2 implements Comparable<Name2> {

    private final String name;

    private final boolean special;

    private Name2(String name, boolean special) {
        this.name = name;
        this.special = special;
    }

    public static Name2 identifier(String name) {
        return new Name2(name, false);
    }

    public static Name2 special(String name) {
        if (!name.startsWith("<")) {
            throw new IllegalArgumentException("special name must start with '<': " + name);
        }
        return new Name2(name, true);
    }

    /** A special name when it starts with '<', an identifier otherwise. */
    public static Name2 of(String name) {
        return name.startsWith("<") ? special(name) : identifier(name);
    }

    public String asString() {
        return this.name;
    }

    public String getIdentifier() {
        if (this.special) {
            throw new IllegalStateException("not an identifier: " + this);
        }
        return asString();
    }

    public boolean isSpecial() {
        return this.special;
    }

    @Override
    public int compareTo(Name2 that) {
        return this.name.compareTo(that.name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Name2)) {
            return false;
        }
        Name2 other = (Name2) o;
        return this.special == other.special && this.name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31) + (this.special ? 1 : 0);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
