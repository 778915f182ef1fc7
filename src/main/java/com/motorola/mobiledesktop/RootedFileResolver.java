/*
 * Resolves paths against a root directory fixed at construction, trimming the root with trimEnd
 * only when it ends in File.separator.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import java.io.File;

public final class RootedFileResolver extends BaseStorageFileSystem {

    public final String rootPath;

    public RootedFileResolver(Context context, String str) {
        super(context);
        // A null root throws NullPointerException here.
        String path = new String(str);
        this.rootPath = path.endsWith(File.separator) ? LogUtil.trimEnd(1, 0, path) : path;
    }

    @Override
    public final String resolvePath(String str) {
        return LogFormatter2.concat(new StringBuilder(), this.rootPath, str);
    }
}
