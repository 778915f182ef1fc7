package com.motorola.mobiledesktop;

import java.util.Map;
import java.util.function.Predicate;

import org.apache.poi.util.GenericRecordJsonWriter;
import org.apache.poi.util.GenericRecordXmlWriter;

public final class EntryFilter implements Predicate {
    public final int mode;
    public final Object ns;

    public EntryFilter(Object obj, int mode) {
        this.mode = mode;
        this.ns = obj;
    }

    /**
     * Mode 0 delegates to the JSON writer and any other mode to the XML writer. The entry must be
     * a Map.Entry.
     */
    @Override // java.util.function.Predicate
    public final boolean test(Object entry) {
        switch (this.mode) {
            case 0:
                return matchInstanceOrArray((Class) ((Map.Entry) entry).getKey(), this.ns);
            default:
                return matchInstanceOrArray((Class) ((Map.Entry) entry).getKey(), this.ns);
        }
    }

    /**
     * The writers' (protected) matchInstanceOrArray: the entry's key class takes the value when the value
     * is an instance of it, or when the key is java.lang.reflect.Array and the value is an array.
     */
    private static boolean matchInstanceOrArray(Class key, Object instance) {
        return key.isInstance(instance) || (java.lang.reflect.Array.class.equals(key) && instance.getClass().isArray());
    }
}
