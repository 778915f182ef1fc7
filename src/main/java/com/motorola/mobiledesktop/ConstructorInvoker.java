/*
 * Calls a reflected constructor with a fixed receiver placed before the caller's arguments. The
 * constructor hands ReflectionCaller the parameter types trimmed by mode, and call checks args
 * against them before building the full argument list. Mode 0 puts the receiver first and a null
 * last; other modes only put the receiver first.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import kotlin.reflect.jvm.internal.calls.Caller;

public final class ConstructorInvoker extends ReflectionCaller
        implements com.motorola.mobiledesktop.Caller {
    public final int mode;
    public final Object receiver;

    public ConstructorInvoker(Constructor constructor, Object receiver, int mode) {
        super(constructor, constructor.getDeclaringClass(), null, parameterTypes(constructor, mode));
        this.mode = mode;
        this.receiver = receiver;
    }

    // Mode 1 keeps all parameters; otherwise the first and the last one are left out.
    private static Type[] parameterTypes(Constructor constructor, int mode) {
        Type[] genericParameterTypes = constructor.getGenericParameterTypes();
        if (mode == 1) {
            return genericParameterTypes;
        }
        // With two or fewer parameters nothing is left, and types (R, A, B, M) give (A, B).
        return (Type[]) (genericParameterTypes.length <= 2 ? new Type[0]
                : java.util.Arrays.copyOfRange(genericParameterTypes, 1, genericParameterTypes.length - 1));
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InstantiationException,
            InvocationTargetException {
        switch (this.mode) {
            case 0:
                {
                    // Args are checked against the trimmed types first. For a constructor (R, A,
                    // B, M), args must be [a, b], and the call becomes newInstance(receiver, a, b,
                    // null).
                    Caller.DefaultImpls.checkArguments(this, args);
                    Constructor constructor = (Constructor) this.member;
                    BeanUtils builder = new BeanUtils(3, 18);
                    builder.addItem(this.receiver);
                    builder.addSpread(args);
                    builder.addItem(null);
                    ArrayList items = (ArrayList) builder.items;
                    return constructor.newInstance(items.toArray(new Object[items.size()]));
                }
            default:
                {
                    Caller.DefaultImpls.checkArguments(this, args);
                    Constructor constructor = (Constructor) this.member;
                    BeanUtils builder = new BeanUtils(2, 18);
                    builder.addItem(this.receiver);
                    builder.addSpread(args);
                    // The item list is copied into an array of the same size, because newInstance
                    // takes varargs.
                    ArrayList items = (ArrayList) builder.items;
                    return constructor.newInstance(items.toArray(new Object[items.size()]));
                }
        }
    }
}
