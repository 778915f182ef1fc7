/*
 * Holds a session reference, null at first, and a hash map cache that starts empty.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;

public final class StateHolder5 {
    public AttributeBuilder session = null;
    public final HashMap cache = new HashMap();
}
