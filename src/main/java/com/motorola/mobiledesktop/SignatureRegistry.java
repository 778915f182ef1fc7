package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;

/**
 * Collects the predefined enhancement info of JVM methods, keyed by "internalName.name(params)ret"
 * (for example "java/lang/String.length()I"), in registration order. CheckBoxItemBinding type 10
 * (one per class) fills it through registerMethod; registering a signature again replaces its entry.
 */
public final class SignatureRegistry {
    public final LinkedHashMap methods = new LinkedHashMap();
}
