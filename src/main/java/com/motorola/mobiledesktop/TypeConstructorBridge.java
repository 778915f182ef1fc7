/*
 * Declares a type-descriptor view exposing supertypes, substitution lookups, the built-ins
 * descriptor and a sameness check against another bridge.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

public interface TypeConstructorBridge extends TypeDescriptor {
    List getSupertypes();

    Object substitute(AppHelper key);

    DesktopCallback2 getSubstitution(FqName fqName);

    KotlinBuiltIns getDescriptor();

    boolean isSameAs(TypeConstructorBridge typeConstructor);
}
