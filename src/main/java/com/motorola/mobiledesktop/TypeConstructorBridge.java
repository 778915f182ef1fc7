package com.motorola.mobiledesktop;

import java.util.List;

public interface TypeConstructorBridge extends TypeDescriptor {
    List getSupertypes();

    Object substitute(AppHelper key);

    DesktopCallback2 getSubstitution(FqName fqName);

    BuiltInsHolder getDescriptor();

    boolean isSameAs(TypeConstructorBridge typeConstructor);
}
