/*
 * Parameters type whose only state is a public Hashtable of properties.
 */
package com.motorola.mobiledesktop;

import java.util.Hashtable;

public final class PropertyHolder implements Parameters {
    public Hashtable properties;
}
