/*
 * Calls a reflected method on a fixed target object. call() rejects a null args array and passes
 * the arguments to BaseSignatureVisitor.checkArguments. It then invokes the method with a copy of
 * the array rather than the caller's array.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class MethodCaller extends MethodSignature implements BoundCall {
    public final Object target;

    public MethodCaller(Method member, Object target) {
        super(member, EmptyParams.INSTANCE);
        this.target = target;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        ArgChecks.checkNotNull(args, "args");
        BaseSignatureVisitor.checkArguments(this, args);
        return this.member.invoke(this.target, Arrays.copyOf(args, args.length));
    }
}
