/*
 * Adapts two commons-io FileUtils helpers to IOFunction. It passes both stored filters and the
 * File argument; kind 0 calls FileUtils.d and any other kind calls FileUtils.l, returning the
 * helper's result unchanged.
 */
package com.motorola.mobiledesktop;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.function.IOFunction;

public final class FileFilterFunction implements IOFunction {
    public final int kind;
    public final IOFileFilter filter;
    public final IOFileFilter secondFilter;

    public FileFilterFunction(IOFileFilter iOFileFilter, IOFileFilter iOFileFilter2, int i) {
        this.kind = i;
        this.filter = iOFileFilter;
        this.secondFilter = iOFileFilter2;
    }

    @Override
    public final Object apply(Object obj) {
        Object d;
        switch (this.kind) {
            case 0:
                // The argument must be a File, or the cast throws ClassCastException.
                d = FileUtils.d(this.filter, this.secondFilter, (File) obj);
                return d;
            default:
                d = FileUtils.l(this.filter, this.secondFilter, (File) obj);
                return d;
        }
    }
}
