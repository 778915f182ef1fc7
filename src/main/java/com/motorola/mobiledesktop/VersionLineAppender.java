package com.motorola.mobiledesktop;

import java.util.function.Consumer;

/**
 * Appends one entry per line to a StringBuilder. Kind 0 is CaListFragment.updateCaVersionResult's
 * "<os>:<version>" pairs, shown one pair per line.
 */
public final class VersionLineAppender implements Consumer {
    public final int kind;
    public final StringBuilder builder;

    public VersionLineAppender(int kind, StringBuilder builder) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            default:
                builder.append((String) item).append('\n');
        }
    }
}
