/*
 * Abstract handler that keeps a fixed array of names; subclasses define how a given Set is
 * processed.
 */
package com.motorola.mobiledesktop;

import java.util.Set;

public abstract class SetProcessor {
    public final String[] names;

    public SetProcessor(String[] names) {
        this.names = names;
    }

    public abstract void process(Set set);
}
