/*
 * Identifies a class by its package name, its name relative to that package and a local flag, and
 * derives related ids and names from these. Nested and outer ids keep the package and the flag and
 * change only the relative name. getFqName, getRelativePath and toString join the two names in
 * dotted or slash form. equals and hashCode both use all three fields, so equal ids hash alike.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class PackageRelativeClassId {
    public final boolean isLocal;
    public final FqName packageFqName;
    public final FqName relativeClassName;

    public PackageRelativeClassId(FqName packageFqName, FqName relativeClassName, boolean z) {
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        Intrinsics.checkNotNullParameter(relativeClassName, "relativeClassName");
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
        this.isLocal = z;
        relativeClassName.unsafe.isRoot();
    }

    public PackageRelativeClassId(FqName packageFqName, Name2 topLevelName) {
        // Builds a top-level class id: the relative name is the single segment topLevelName under
        // ROOT, and the id is never local.
        this(packageFqName, FqName.ROOT.child(topLevelName), false);
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        Intrinsics.checkNotNullParameter(topLevelName, "topLevelName");
    }

    public static final String escapeClassName(FqName fqName) {
        // Names containing '/' are passed to DebugLog.wrapWithPrefix with backtick arguments;
        // names without one come back unchanged.
        String name = fqName.unsafe.fqName;
        if (!StringSearch.contains(name, '/')) {
            return name;
        }
        return DebugLog.wrapWithPrefix('`', "`", name);
    }

    public final PackageRelativeClassId createNestedClassId(Name2 name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new PackageRelativeClassId(this.packageFqName, this.relativeClassName.child(name), this.isLocal);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PackageRelativeClassId) {
            PackageRelativeClassId packageRelativeClassId = (PackageRelativeClassId) obj;
            if (Intrinsics.areEqual(this.packageFqName, packageRelativeClassId.packageFqName) && Intrinsics.areEqual(this.relativeClassName, packageRelativeClassId.relativeClassName) && this.isLocal == packageRelativeClassId.isLocal) {
                return true;
            }
        }
        return false;
    }

    public final FqName getFqName() {
        // When packageFqName.unsafe.isRoot() holds, the relative name is returned unprefixed. Otherwise the
        // names are joined with a dot, so "a.b" and "C" give "a.b.C".
        if (this.packageFqName.unsafe.isRoot()) {
            return this.relativeClassName;
        }
        return new FqName(this.packageFqName.unsafe.fqName + "." + this.relativeClassName.unsafe.fqName);
    }

    public final PackageRelativeClassId getOuterClassId() {
        // For the relative name Outer.Inner, the parent Outer gives a new id. A top-level name has
        // the root as its parent, so null is returned.
        FqName parent = this.relativeClassName.parent();
        if (parent.unsafe.isRoot()) {
            return null;
        }
        return new PackageRelativeClassId(this.packageFqName, parent, this.isLocal);
    }

    public final String getRelativePath() {
        if (this.packageFqName.unsafe.isRoot()) {
            return escapeClassName(this.relativeClassName);
        }
        // Package dots become slashes while the class part keeps its dots, so package a.b with
        // class Outer.Inner gives a/b/Outer.Inner.
        return StringReplacer.replace(this.packageFqName.unsafe.fqName, '.', '/') + "/" + escapeClassName(this.relativeClassName);
    }

    public final Name2 getShortClassName() {
        return this.relativeClassName.unsafe.shortName();
    }

    public final boolean isNestedClass() {
        FqName parent = this.relativeClassName.parent();
        return !parent.unsafe.isRoot();
    }

    @Override
    public final String toString() {
        // A leading slash marks the root package, so root class C prints as /C while package a.b
        // prints as a/b/C.
        if (this.packageFqName.unsafe.isRoot()) {
            return "/" + getRelativePath();
        }
        return getRelativePath();
    }

    @Override
    public final int hashCode() {
        // Computes 31 * (31 * package hash + relative hash) + flag hash, over the same fields
        // equals compares.
        return Boolean.hashCode(this.isLocal) + ((this.relativeClassName.hashCode() + (this.packageFqName.hashCode() * 31)) * 31);
    }
}
