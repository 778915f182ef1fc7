/*
 * Mutable record of a label, a type, a weight and a child list, with no behavior of its own.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class ItemInfo {
    public ArrayList children;
    public String label;
    public int type;
    public float weight;
}
