package com.motorola.mobiledesktop;

import java.lang.invoke.MethodHandles;

/**
 * Resolves a ReflectedMember on UserHandle through MethodHandleFactory: static field getter (0),
 * instance field getter (1), static method (2) or virtual method (3).
 */
public final class HiddenApiResolver {
    public static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

    private HiddenApiResolver() {
    }

    public static void resolve(ReflectedMember member) throws ReflectiveOperationException {
        int kind = member.isField ? (member.isStatic ? 0 : 1) : (member.isStatic ? 2 : 3);
        member.handle = new MethodHandleFactory(kind).createHandle(member);
    }
}
