/*
 * Gives a reflected Java type value semantics based on the Type that subclasses return from
 * getJavaType(), and finds an annotation by fully qualified name. Equality only checks that the
 * other object is also an AnnotatedType2, so wrappers of different subclasses compare equal when
 * their types match.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Type;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;

public abstract class AnnotatedType2
    implements LauncherEventSource {
    
	public abstract Type getJavaType();
	
	@Override
	public final boolean equals(Object obj) {
		return obj instanceof AnnotatedType2 && Intrinsics.areEqual(getJavaType(), ((AnnotatedType2)obj).getJavaType());
	}

	@Override
	public final int hashCode() {
		return getJavaType().hashCode();
	}

	@Override
	public final String toString() {
		return getClass().getName() + ": " + getJavaType();
	}

	@Override
	public AnnotationResult resolveAnnotation(FqName fqName) {
		Object object;
		Intrinsics.checkNotNullParameter(fqName, "fqName");
		// Returns the first entry whose annotation class maps to a name equal to fqName, or null
		// once the list runs out.
		Iterator iterator = getAnnotations().iterator();
		while (true) {
			if (iterator.hasNext()) {
				object = iterator.next();
				if (!Intrinsics.areEqual(ClassIds.classId(JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(((AnnotationResult)object).annotation))).asFqName(), fqName)) continue;
			} else {
				object = null;
			}
			return (AnnotationResult)object;
		}
	}
}
