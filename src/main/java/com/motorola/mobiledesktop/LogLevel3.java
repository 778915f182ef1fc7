/*
 * Named node that holds a thread-safe list of child nodes. Equality and hash use only the name, so
 * two nodes with different children still compare equal. toString prints the name, then the
 * children's names in brackets when there are any, for example "root [ a, b ]".
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogLevel3 implements Serializable {
    /**
     * The list is raw, but toString casts every element to LogLevel3, so only LogLevel3 instances
     * may be added.
     */
    public final CopyOnWriteArrayList children = new CopyOnWriteArrayList<>();

    public final String name;

    public LogLevel3(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof LogLevel3)) {
            return false;
        }
        LogLevel3 level = (LogLevel3) obj;
        return this.name.equals(level.name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        CopyOnWriteArrayList children = this.children;
        int size = children.size();
        String result = this.name;
        if (size > 0) {
            // A CopyOnWriteArrayList iterator walks a snapshot, so children added while the string
            // is built do not throw and do not show up in it.
            Iterator iterator = children.iterator();
            StringBuilder builder = new StringBuilder(result);
            builder.append(" [ ");
            while (iterator.hasNext()) {
                builder.append(((LogLevel3) iterator.next()).name);
                if (iterator.hasNext()) {
                    builder.append(", ");
                }
            }
            result = builder.append(" ]").toString();
        }
        return result;
    }
}
