package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class EmptyMaps {
    /**
     * A single shared read-only map. Any write throws UnsupportedOperationException.
     */
    public static final Map EMPTY_MAP = Collections.unmodifiableMap(new HashMap());
}
