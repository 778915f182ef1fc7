package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;

public final class ValueMapHolder extends BaseViewModel {
    /**
     * Insertion-ordered, so iteration follows the order in which values were put.
     */
    public final LinkedHashMap values = new LinkedHashMap();
}
