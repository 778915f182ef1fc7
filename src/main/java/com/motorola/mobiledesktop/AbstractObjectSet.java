/*
 * Gives a collection Set equality: it equals any Set of the same size whose elements it all
 * contains, and its hash is the sum of its element hashes.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.Set;

public abstract class AbstractObjectSet extends java.util.AbstractCollection implements Set {
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof Set) && size() == ((Set) obj).size() && containsAll((Set) obj);
    }

    @Override
    public int hashCode() {
        Iterator it = iterator();
        int iHashCode = 0;
        while (it.hasNext()) {
            Object next = it.next();
            // Null elements add zero to the sum.
            iHashCode += next != null ? next.hashCode() : 0;
        }
        return iHashCode;
    }
}
