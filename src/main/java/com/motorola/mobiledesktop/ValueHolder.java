/*
 * Plain mutable holder for a value, a list of items and two boolean flags.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class ValueHolder {
    public boolean frozen;
    public Object value;
    public final ArrayList items = new ArrayList();
    public boolean changed;
}
