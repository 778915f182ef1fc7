/*
 * Lazily produces one of three values for a DeclarationModel, chosen by kind. Kind 0 builds a
 * Kotlin simple type and 1 wraps the declaration's scope in a ScopeView. Any other value wraps the
 * declaration itself in a DeclarationView.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;

public final class TypeProducer implements Function0 {
    public final int kind;
    public final DeclarationModel type;

    public TypeProducer(DeclarationModel declaration, int i) {
        this.kind = i;
        this.type = declaration;
    }

    @Override // com.motorola.mobiledesktop.Invoker
    public final Object invoke() {
        int i = this.kind;
        DeclarationModel declaration = this.type;
        switch (i) {
            case 0:
                DescriptorScope descriptorScope = declaration.scope();
                ScopeCallback callback = new ScopeCallback(this, 1);
                ErrorTypeImpl errorType = TypeChecks.ERROR_TYPE;
                // An error-type declaration yields an error type carrying the declaration's text
                // instead of a built type.
                if (ErrorTypes.isErrorType(declaration)) {
                    return ErrorTypes.createErrorType(l83.UNABLE_TO_SUBSTITUTE_TYPE, declaration.toString());
                }
                dg9 shape = declaration.shape();
                // Both shape and scope must be non-null; a null one is passed to
                // TypeChecks.reportNull with 12 or 13, and the call then throws.
                if (shape == null) {
                    TypeChecks.reportNull(12);
                    throw null;
                } else if (descriptorScope != null) {
                    // Arguments come from the shape's parameters, and the type is built with empty
                    // attributes, as not nullable, over the declaration's scope.
                    List arguments = TypeChecks.toArguments(shape.getParameters());
                    return KotlinTypeFactory.simpleTypeWithNonTrivialMemberScope(AttributeMap2.EMPTY, shape, arguments, false, descriptorScope, callback);
                } else {
                    TypeChecks.reportNull(13);
                    throw null;
                }
            case 1:
                return new ScopeView(declaration.scope());
            default:
                return new DeclarationView(declaration);
        }
    }
}
