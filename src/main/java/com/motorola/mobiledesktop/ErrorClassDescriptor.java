/*
 * Describes a class that stands for an error. The superclass is given the error scope, open
 * modality and class kind. The constructor then builds one constructor descriptor (a Visitor) with
 * default visibility whose result type is an ErrorTypeImpl of kind ERROR_CLASS. That constructor
 * is passed to initialize both as the only member of the constructor set and as the third
 * argument. Substitution hands back the same instance.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorClassDescriptor extends SimpleClassDescriptor {
    public ErrorClassDescriptor(ElementSource name) {
        super(ErrorTypes.ERROR_SCOPE, name, ModalityKind.OPEN, DeclarationKind.CLASS, kotlin.collections.EmptyList.INSTANCE, SerialDescriptorHolder.DEFAULT);
        ErrorTypes errorTypes = ErrorTypes.INSTANCE;
        kotlin.collections.EmptyList emptyAnnotations = kotlin.collections.EmptyList.INSTANCE;
        ConnectionManager errorScope = ValueConstants.defaultInstance;
        EmptyAnnotations nullableAnyType = NotificationState.EMPTY;
        Visitor ClassConstructorDescriptorImpl = new Visitor(this, null, nullableAnyType, true, 1, errorScope);
        ClassConstructorDescriptorImpl.initSignature(emptyAnnotations, VisibilityHolder.defaultVisibility);
        // The scope message is built from the constructor's name with empty argument text;
        // createErrorMemberScope builds the same kind from this class's name and
        // arguments.toString().
        ErrorMessage createdType = ErrorTypes.createErrorMessageForScope(ErrorScopeKind.SCOPE_FOR_ERROR_CLASS, ClassConstructorDescriptorImpl.getName().identifier, "");
        ClassConstructorDescriptorImpl.resultType = new ErrorTypeImpl(ErrorTypes.createErrorTypeConstructor(ErrorTypeKind.ERROR_CLASS), createdType, ErrorTypeKind.ERROR_CLASS, emptyAnnotations, false);
        initialize(createdType, AbstractEcPoint.singletonSet(ClassConstructorDescriptorImpl), ClassConstructorDescriptorImpl);
    }

    @Override
    public final ClassDescriptor substituteErrorClass(Substitutor substitutor) {
        // Throws on a null substitutor; otherwise substitution cannot change an error class, so
        // this instance is returned.
        Intrinsics.checkNotNullParameter(substitutor, "substitutor");
        return this;
    }

    @Override
    public final SourceHolder substituteErrorType(Substitutor substitutor) {
        Intrinsics.checkNotNullParameter(substitutor, "substitutor");
        return this;
    }

    @Override
    public final DescriptorScope createErrorMemberScope(TypeArgumentHolder arguments, ScopeRefiner type) {
        return ErrorTypes.createErrorMessageForScope(ErrorScopeKind.SCOPE_FOR_ERROR_CLASS, getName().identifier, arguments.toString());
    }

    @Override
    public final String toString() {
        return getName().asString();
    }
}
