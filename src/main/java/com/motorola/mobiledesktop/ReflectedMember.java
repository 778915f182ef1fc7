package com.motorola.mobiledesktop;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodType;

/**
 * A UserHandle member looked up by name and type: a field (the type's return type is the field
 * type) or a method, static or not. HiddenApiResolver.resolve fills in the handle; invoke before
 * that throws.
 */
public final class ReflectedMember {
    public final String name;
    public final MethodType type;
    public final boolean isStatic;
    public final boolean isField;
    public MethodHandle handle;

    public ReflectedMember(String name, MethodType type, boolean isStatic, boolean isField) {
        this.name = name;
        this.type = type;
        this.isStatic = isStatic;
        this.isField = isField;
    }

    /**
     * Instance members take the receiver as the first argument.
     */
    public Object invoke(Object... args) {
        MethodHandle methodHandle = this.handle;
        if (methodHandle == null) {
            throw new IllegalStateException("UserHandle." + this.name + " is not resolved");
        }
        try {
            return methodHandle.invokeWithArguments(args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
