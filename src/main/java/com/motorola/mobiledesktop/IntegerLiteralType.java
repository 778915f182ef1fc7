/*
 * Implements dg9 around a set of possible types with fixed answers: getParameters returns k53.a,
 * a() returns null, d() returns false, and c() returns a supertype list built once by a lazy
 * initializer. The constructor also passes AttributeMap2.EMPTY, this object and an error scope
 * message to KotlinTypeFactory. toString lists the possible types.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;

public final class IntegerLiteralType implements dg9 {

    public final Lazy supertypesLazy;

    public final Set possibleTypes;

    public IntegerLiteralType(Set possibleTypes) {
        AttributeMap2.Companion.getClass();
        AttributeMap2 attributeMap2 = AttributeMap2.EMPTY;
        Intrinsics.checkNotNullParameter(attributeMap2, "attributes");
        k53 emptyList = k53.a;
        KotlinTypeFactory.simpleTypeWithNonTrivialMemberScope(attributeMap2, this, emptyList, false, ErrorTypes.createErrorMessage(i83.INTEGER_LITERAL_TYPE_SCOPE, true, "unknown integer literal type"));
        // The initializer receives this before possibleTypes is assigned, which works because
        // LazyKt.lazy runs it only on the first c() call and reuses that list afterwards.
        this.supertypesLazy = LazyKt.lazy(new LazyInitializer2(this, 14));
        this.possibleTypes = possibleTypes;
    }

    @Override // com.motorola.mobiledesktop.dg9
    public final jo1 a() {
        return null;
    }

    @Override // com.motorola.mobiledesktop.dg9
    public final Collection c() {
        return (List) this.supertypesLazy.getValue();
    }

    @Override // com.motorola.mobiledesktop.dg9
    public final boolean d() {
        return false;
    }

    @Override // com.motorola.mobiledesktop.dg9
    public final BuiltInsHolder f() {
        throw null;
    }

    @Override // com.motorola.mobiledesktop.dg9
    public final List getParameters() {
        return k53.a;
    }

    @Override
    public final String toString() {
        // The possible types are joined with commas inside square brackets after the class name.
        return "IntegerLiteralType" + ("[" + CollectionUtils2.joinToString(this.possibleTypes, ",", null, null, AlwaysTrueFilter.INSTANCE, 30) + "]");
    }
}
