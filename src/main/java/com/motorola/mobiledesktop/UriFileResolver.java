/*
 * Maps a URI to a file under one of the configured roots. The first path segment names the root
 * and the rest is a relative path. The canonical result must stay inside that root; otherwise
 * resolution throws.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class UriFileResolver {
    public final HashMap roots = new HashMap();

    public final File resolve(Uri uri) {
        String rootTag = uri.getEncodedPath();
        // The path needs a second slash: "/images/a%20b.png" gives root "images" and file "a
        // b.png". Without one, indexOf returns -1 and substring throws.
        int rootEnd = rootTag.indexOf('/', 1);
        String rootTag2 = Uri.decode(rootTag.substring(1, rootEnd));
        String filePath = Uri.decode(rootTag.substring(rootEnd + 1));
        File file = (File) this.roots.get(rootTag2);
        if (file != null) {
            File file2 = new File(file, filePath);
            try {
                File resolved = file2.getCanonicalFile();
                String rootPath = file.getPath();
                // The trailing separator stops root "/data/files" from accepting "/data/files2/x".
                // The root path is compared as stored, so a match needs it in the same canonical
                // form as the resolved file.
                if (resolved.getPath().equals(rootPath) || resolved.getPath().startsWith(rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator)) {
                    return resolved;
                }
                throw new SecurityException("Resolved path jumped beyond configured root");
            } catch (IOException unused) {
                throw new IllegalArgumentException(LogUtil.concatFile(file2, "Failed to resolve canonical path for "));
            }
        }
        // Reached when no root is registered under the first segment.
        throw new IllegalArgumentException(DebugLog.concatUri(uri, "Unable to find configured root for "));
    }
}
