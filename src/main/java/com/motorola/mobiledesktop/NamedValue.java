/*
 * Serializable holder for a single mutable name string.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class NamedValue implements Serializable 
{
    public String name;
}
