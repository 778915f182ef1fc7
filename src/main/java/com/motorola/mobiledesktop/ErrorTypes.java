/*
 * Singleton holder and factory for error placeholders in a type model. The static block builds a
 * shared error class and scope, two preset error types and a one-element set. createErrorType goes
 * through createErrorTypeConstructor and then createErrorTypeFrom, which attaches an
 * error-type-scope message built from the constructor's text. Each step copies formatParams, so a
 * caller's array is not shared with the created objects. isErrorType tests a descriptor against
 * the shared class type and the scope instance.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.SetsKt;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorTypes {
    public static final ErrorClassDescriptor ERROR_CLASS;
    public static final ErrorModuleDescriptor ERROR_SCOPE;
    public static final Set ERROR_TYPES;
    public static final ErrorTypeImpl CYCLIC_SUPERTYPES_TYPE;
    public static final ErrorTypeImpl ERROR_PROPERTY_TYPE;
    public static final ErrorTypes INSTANCE;

    static {
        INSTANCE = new ErrorTypes();
        ERROR_SCOPE = ErrorModuleDescriptor.INSTANCE;
        // String.format produces the name "<Error class: unknown class>".
        Name2 name = Name2.of(String.format("<Error class: %s>", Arrays.copyOf(new Object[]{"unknown class"}, 1)));
        ERROR_CLASS = new ErrorClassDescriptor(name);
        // Both presets are created without format parameters, so their params arrays are empty.
        CYCLIC_SUPERTYPES_TYPE = createErrorType(ErrorTypeKind.CYCLIC_SUPERTYPES);
        ERROR_PROPERTY_TYPE = createErrorType(ErrorTypeKind.ERROR_PROPERTY_TYPE);
        ERROR_TYPES = SetsKt.setOf(new ErrorTypeEntry());
    }

    /**
     * z chooses the result class: false gives an ErrorMessage and true an ErrorMessageCopy. Both
     * receive a fresh copy of formatParams.
     */
    public static final ErrorMessage createErrorMessage(ErrorScopeKind kind, boolean z, String... formatParams) {
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        if (!z) {
            String[] copyOf = Arrays.copyOf(formatParams, formatParams.length);
            return new ErrorMessage(kind, copyOf);
        }
        String[] paramsCopy = Arrays.copyOf(formatParams, formatParams.length);
        Intrinsics.checkNotNullParameter(paramsCopy, "formatParams");
        String[] messageParams = Arrays.copyOf(paramsCopy, paramsCopy.length);
        return new ErrorMessageCopy(kind, messageParams);
    }

    /**
     * Always takes the ErrorMessage branch, because z is passed as false.
     */
    public static final ErrorMessage createErrorMessageForScope(ErrorScopeKind kind, String... formatParams) {
        return createErrorMessage(kind, false, Arrays.copyOf(formatParams, formatParams.length));
    }

    public static final ErrorTypeImpl createErrorType(ErrorTypeKind kind, String... formatParams) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        // Error types from this factory carry no type arguments.
        List emptyList = kotlin.collections.EmptyList.INSTANCE;
        String[] copyOf = Arrays.copyOf(formatParams, formatParams.length);
        Intrinsics.checkNotNullParameter(copyOf, "formatParams");
        return createErrorTypeFrom(kind, emptyList, createErrorTypeConstructor(kind, Arrays.copyOf(copyOf, copyOf.length)), Arrays.copyOf(copyOf, copyOf.length));
    }

    public static ErrorTypeConstructor createErrorTypeConstructor(ErrorTypeKind kind, String... formatParams) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        return new ErrorTypeConstructor(kind, Arrays.copyOf(formatParams, formatParams.length));
    }

    public static ErrorTypeImpl createErrorTypeFrom(ErrorTypeKind kind, List arguments, CallableDescriptor constructor, String... formatParams) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        // The scope message uses the constructor's toString as its single parameter, so that text
        // appears in the error scope.
        return new ErrorTypeImpl(constructor, createErrorMessageForScope(ErrorScopeKind.ERROR_TYPE_SCOPE, constructor.toString()), kind, arguments, false, Arrays.copyOf(formatParams, formatParams.length));
    }

    /**
     * A null type gives false. A type matches if it or its unwrapped form is an
     * ErrorClassDescriptor, or if it is the ERROR_SCOPE instance itself, compared by reference.
     */
    public static final boolean isErrorType(TypeDescriptor type) {
        return type != null && ((type instanceof ErrorClassDescriptor) || (type.unwrap() instanceof ErrorClassDescriptor) || type == ERROR_SCOPE);
    }
}
