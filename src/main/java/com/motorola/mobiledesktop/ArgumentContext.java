package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@CustomSerializer
public final class ArgumentContext {
    public static final SerializerHolder2 Companion = new SerializerHolder2();
    /**
     * Serializers by property position; the single slot belongs to arguments.
     */
    public static final Lazy[] childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SwitchSupplier(5))};
    public final Map arguments;

    /**
     * Bit 0 of i says whether arguments was present. When it is clear, arguments stays null
     * whatever map is passed. For example, i = 0 gives null and i = 1 keeps map.
     */
    public ArgumentContext(int i, Map map) {
        if ((i & 1) == 0) {
            this.arguments = null;
        } else {
            this.arguments = map;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArgumentContext)) {
            return false;
        }
        ArgumentContext other = (ArgumentContext) obj;
        if (!CommonChecks.areEqual(this.arguments, other.arguments)) {
            return false;
        }
        return true;
    }

    /**
     * Agrees with equals: a null map hashes to 0, and otherwise the map's own hash is used.
     */
    @Override
    public final int hashCode() {
        Map map = this.arguments;
        if (map == null) {
            return 0;
        }
        return map.hashCode();
    }

    @Override
    public final String toString() {
        return "Context(arguments=" + this.arguments + ')';
    }
}
