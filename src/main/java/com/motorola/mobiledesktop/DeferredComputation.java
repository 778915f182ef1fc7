/*
 * Wraps one of four deferred computations behind Function0, chosen by kind and run only when
 * invoke is called. Kind 0 builds a t8, kind 1 parses the stream in extra with the d65 in input,
 * kind 2 finds the Java reflection Type of a supertype, and any other kind builds an hl5. The
 * three Object fields are untyped, so each branch casts them, and a kind that does not match the
 * field types fails with ClassCastException only at invoke.
 */
package com.motorola.mobiledesktop;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredComputation implements Function0 {
    public final int kind;
    public final Object context;
    public final Object input;
    public final Object extra;

    public DeferredComputation(Object input, int kind, Object extra, Object context) {
        this.kind = kind;
        this.input = input;
        this.extra = extra;
        this.context = context;
    }

    /**
     * Shortcut for kind 0 with typed arguments; its argument order differs from the general
     * constructor, which takes input first and context last.
     */
    public DeferredComputation(u8 context, iv8 input, nz8 extra) {
        this.kind = 0;
        this.context = context;
        this.input = input;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new t8((u8) this.context, (iv8) this.input, (nz8) this.extra);
            case 1:
                // The registry passed to the parser is read through a chain of fields starting at
                // the qk2 held in context.
                cd3 registry = (cd3) ((yc) ((qk2) this.context).b.f).p;
                ByteArrayInputStream stream = (ByteArrayInputStream) this.extra;
                return ((d65) this.input).b(stream, registry);
            // Resolves the Type of the supertype in input as seen from the class held by context:
            // the generic superclass when the classifier maps to the direct superclass, otherwise
            // the generic interface at the matching position.
            case 2:
                jo1 classifier = ((yc5) this.input).m0().a();
                if (!(classifier instanceof fn1)) {
                    throw new z22("Supertype not a class: " + classifier);
                }
                Class superClass = um9.k((fn1) classifier);
                g75 owner = (g75) this.extra;
                if (superClass == null) {
                    throw new z22("Unsupported superclass of " + owner + ": " + classifier);
                }
                k75 target = (k75) this.context;
                if (Intrinsics.areEqual(target.b.getSuperclass(), superClass)) {
                    Type genericSuperclass = target.b.getGenericSuperclass();
                    Intrinsics.checkNotNull(genericSuperclass);
                    return genericSuperclass;
                }
                Class[] interfaces = target.b.getInterfaces();
                Intrinsics.checkNotNullExpressionValue(interfaces, "getInterfaces(...)");
                // getInterfaces and getGenericInterfaces list interfaces in the same declaration
                // order, so the index found here also selects the generic form; a negative result
                // means the class does not directly implement it.
                int index = ft.y0(interfaces, superClass);
                if (index < 0) {
                    throw new z22("No superclass of " + owner + " in Java reflection for " + classifier);
                }
                Type genericInterface = target.b.getGenericInterfaces()[index];
                Intrinsics.checkNotNull(genericInterface);
                return genericInterface;
            default:
                pf5 source = (pf5) this.input;
                ll5 holder = ((v05) source.b.b).a;
                return new hl5(holder, new s8(source, (iq7) this.extra, (fp7) this.context));
        }
    }
}
