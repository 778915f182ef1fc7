/*
 * Kotlin function object that turns a java.lang.reflect.Method into a ReflectJavaMethod, shared
 * through INSTANCE.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Method;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaMethod;

/**
 * Function reference to the ReflectJavaMethod constructor that takes a Method, hence arity 1.
 */
public final class MethodConstructorAdapter extends FunctionReferenceImpl implements Function1 {

    /**
     * The arguments describe the referenced constructor: arity 1, owner ReflectJavaMethod, the
     * name and JVM signature of the Method-taking constructor, and flags 0.
     */
    public static final MethodConstructorAdapter INSTANCE = new MethodConstructorAdapter(1, ReflectJavaMethod.class, "<init>", "<init>(Ljava/lang/reflect/Method;)V", 0);

    @Override
    public final Object invoke(Object obj) {
        Method method = (Method) obj;
        // A null argument is rejected here with an exception naming parameter p0, before any
        // wrapper is built.
        Intrinsics.checkNotNullParameter(method, "p0");
        return new ReflectJavaMethod(method);
    }

    public MethodConstructorAdapter(int arity, Class ownerClass, String name, String signature, int flags) {
        super(arity, ownerClass, name, signature, flags);
    }
}
