/*
 * Declares what a callable member exposes beyond CallableBase: extension receiver, overridden
 * descriptors, return type, parameters and a suspend flag.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.List;

public interface CallableMember extends CallableBase {
    ClassifierRef getExtensionReceiver();

    Collection getOverriddenDescriptors();

    BuiltInsHolder getReturnType();

    List getParameters();

    boolean isSuspend();
}
