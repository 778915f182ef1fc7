/*
 * Maps a Path to its file-name element as a String, and returns null rather than the text null
 * when the path has none, as for a root.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.nio.file.Path;
import java.util.function.Function;

import org.apache.commons.io.file.PathUtils;

public final class FileNameFunction implements Function, Serializable {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return java.util.Objects.toString(((Path) obj).getFileName(), null);
    }
}
