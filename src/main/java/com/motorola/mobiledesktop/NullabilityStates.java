package com.motorola.mobiledesktop;

import java.util.Map;

/**
 * Java nullability annotation states by package: first the map, second its memoized lookup. Moved out of
 * AppStreamUploadCallback, whose R8 merge held it beside the app roles.
 */
public final class NullabilityStates implements Defaults3 {
    public Object first;
    public Object second;


    public NullabilityStates(Map map) {
        first = map;
        second = new MemoStorage("Java nullability annotation states").memoize(new IndexedFunction(this, 21));
    }
}
