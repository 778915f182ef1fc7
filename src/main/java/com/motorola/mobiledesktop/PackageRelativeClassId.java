package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equality and hash code use all three fields. Two ids with the same names but a different isLocal
 * are distinct.
 */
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
        relativeClassName.a.c();
    }

    public PackageRelativeClassId(FqName packageFqName, ElementSource topLevelName) {
        // This constructor always sets isLocal to false. Nested ids made by createNestedClassId
        // keep the parent's flag.
        this(packageFqName, NameUtils.topLevel(topLevelName), false);
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        Intrinsics.checkNotNullParameter(topLevelName, "topLevelName");
    }

    public static final String escapeClassName(FqName fqName) {
        String name = fqName.a.a;
        if (!StringSearch.contains(name, '/')) {
            return name;
        }
        // Names containing '/' are wrapped in backticks. getRelativePath also uses '/' between
        // package segments, so the wrapping keeps such a name apart from those segments.
        return BacktickWrapper.wrap('`', "`", name);
    }

    public final PackageRelativeClassId createNestedClassId(ElementSource name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new PackageRelativeClassId(this.packageFqName, this.relativeClassName.a(name), this.isLocal);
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
        // When packageFqName.a.c() holds, the relative name is returned unprefixed. Otherwise the
        // names are joined with a dot, so "a.b" and "C" give "a.b.C".
        if (this.packageFqName.a.c()) {
            return this.relativeClassName;
        }
        return new FqName(this.packageFqName.a.a + "." + this.relativeClassName.a.a);
    }

    public final PackageRelativeClassId getOuterClassId() {
        FqName parent = this.relativeClassName.b();
        // Returns null when the parent of the relative name satisfies a.c(). isNestedClass is the
        // negation of this same test.
        if (parent.a.c()) {
            return null;
        }
        return new PackageRelativeClassId(this.packageFqName, parent, this.isLocal);
    }

    public final String getRelativePath() {
        if (this.packageFqName.a.c()) {
            return escapeClassName(this.relativeClassName);
        }
        // Dots in the package become slashes, so "a.b" with "C" gives "a/b/C".
        return StringReplacer.replace(this.packageFqName.a.a, '.', '/') + "/" + escapeClassName(this.relativeClassName);
    }

    public final ElementSource getShortClassName() {
        return this.relativeClassName.a.f();
    }

    public final boolean isNestedClass() {
        FqName parent = this.relativeClassName.b();
        return !parent.a.c();
    }

    @Override
    public final String toString() {
        // In this case a leading "/" is added, so toString gives "/C" while getRelativePath gives
        // "C".
        if (this.packageFqName.a.c()) {
            return "/" + getRelativePath();
        }
        return getRelativePath();
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isLocal) + ((this.relativeClassName.hashCode() + (this.packageFqName.hashCode() * 31)) * 31);
    }
}
