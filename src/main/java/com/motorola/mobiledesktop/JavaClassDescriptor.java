/*
 * Declares read-only queries on a class-like declaration: its kind, visibility, flags such as
 * inner, inline, value, fun and expect, its constructors, sealed subclasses, companion, context
 * receivers and several scopes. getMemberScope takes type arguments, while the unsubstituted
 * scopes take none. Four inherited getters are redeclared with narrower return types.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.List;

public interface JavaClassDescriptor extends DesktopMarker, TaskListProvider {
    ItemFilter getStaticScope();

    DescriptorScope getThisScope();

    boolean isExpect();

    DescriptorScope getMemberScope(TypeUsageProvider typeArguments);

    DescriptorScope getUnsubstitutedMemberScope();

    DescriptorScope getUnsubstitutedInnerClassesScope();

    JavaClassDescriptor getOriginal();

    boolean isFun();

    @Override
    DescriptorSource getSource2();

    boolean isInline();

    TypeConstructor getTypeConstructor();

    ClassKind getKind();

    @Override
    DescriptorVisibility getVisibility();

    Collection getConstructors();

    Collection getSealedSubclasses();

    @Override
    AnnotatedType getDefaultType();

    @Override
    List getItems();

    Visitor getCompanionObject();

    List getContextReceivers();

    boolean isInner();

    boolean isValue();
}
