/*
 * Adapts a reflected TypeVariable to the annotated-member interface, taking its identity from the
 * wrapped variable.
 */
package com.motorola.mobiledesktop;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.TypeVariable;
import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public final class JavaTypeVariable extends KeyMaterialBase implements AnnotatedMember {
    public final TypeVariable typeVariable;

    public JavaTypeVariable(TypeVariable typeVariable) {
        super();
        Intrinsics.checkNotNullParameter(typeVariable, "typeVariable");
        this.typeVariable = typeVariable;
    }

    /**
     * Searches only the variable's declared annotations through DeviceIdProvider.findAnnotation;
     * returns null when the variable is not an AnnotatedElement, declares none, or findAnnotation
     * finds no match for fqName.
     */
    @Override
    public final AnnotationResult resolveAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        TypeVariable variable = this.typeVariable;
        AnnotationResult result = null;
        AnnotatedElement element;
        if (variable instanceof AnnotatedElement) {
            element = (AnnotatedElement) variable;
        } else {
            element = null;
        }

        if (element != null) {
            Annotation[] declaredAnnotations = element.getDeclaredAnnotations();
            if (declaredAnnotations != null) {
                result = DeviceIdProvider.findAnnotation(declaredAnnotations, fqName);
            }
        }

        return result;
    }

    /**
     * Returns EmptyAnnotations.INSTANCE rather than null when the variable is not an
     * AnnotatedElement or its declared annotations are null.
     */
    @Override
    public final Collection getAnnotations() {
        TypeVariable variable = this.typeVariable;
        AnnotatedElement element;
        if (variable instanceof AnnotatedElement) {
            element = (AnnotatedElement) variable;
        } else {
            element = null;
        }

        if (element != null) {
            Annotation[] declaredAnnotations = element.getDeclaredAnnotations();
            if (declaredAnnotations != null) {
                return DeviceIdProvider.toAnnotations(declaredAnnotations);
            }
        }

        return EmptyAnnotations.INSTANCE;
    }

    /**
     * Equal exactly when the other object is also a JavaTypeVariable wrapping an equal type
     * variable; hashCode uses the same variable, so the two stay consistent.
     */
    @Override
    public final boolean equals(Object other) {
        if (other instanceof JavaTypeVariable) {
            TypeVariable otherVariable = ((JavaTypeVariable) other).typeVariable;
            if (Intrinsics.areEqual(this.typeVariable, otherVariable)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.typeVariable.hashCode();
    }

    /**
     * Class name written by DebugLog.appendClassName with a ": " separator, then the variable's
     * own string form.
     */
    @Override
    public final String toString() {
        Class<JavaTypeVariable> type = JavaTypeVariable.class;
        StringBuilder builder = new StringBuilder();
        DebugLog.appendClassName(type, builder, ": ");
        return builder.append(this.typeVariable).toString();
    }
}
