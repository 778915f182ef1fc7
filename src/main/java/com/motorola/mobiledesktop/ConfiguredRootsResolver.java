/*
 * Maps content URIs of one authority to files under named root directories kept in roots.
 * resolveFile takes the first path segment as the root name and the rest as a relative path. It
 * canonicalises the joined file and rejects any result that isUnderRoot places outside that root.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;


import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class ConfiguredRootsResolver {
    public final String authority;
    public final HashMap roots = new HashMap();

    public ConfiguredRootsResolver(String str) {
        this.authority = str;
    }

    /**
     * True when the path equals the root or lies inside it, after one trailing slash is dropped
     * from each. The added "/" stops "/data/filesX" from matching the root "/data/files".
     */
    public static boolean isUnderRoot(String str, String str2) {
        String normalizedPath = removeTrailingSlash(str);
        String normalizedRoot = removeTrailingSlash(str2);
        return normalizedPath.equals(normalizedRoot) || normalizedPath.startsWith(normalizedRoot + "/");
    }

    /**
     * Drops one trailing '/', so "/a/b/" and "/a/b" compare equal (FileProvider's own private
     * helper, which the served androidx core does not expose).
     */
    private static String removeTrailingSlash(String path) {
        if (path.length() > 0 && path.charAt(path.length() - 1) == '/') {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }

    public final File resolveFile(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // 47 is '/', and searching from index 1 skips the leading slash, so "/cache/a%20b.txt"
        // gives the root name "cache" and the relative path "a b.txt". A path with no second slash
        // gives -1, and the substring call then throws.
        int indexOf = encodedPath.indexOf(47, 1);
        String decode = Uri.decode(encodedPath.substring(1, indexOf));
        String decode2 = Uri.decode(encodedPath.substring(indexOf + 1));
        File file = (File) this.roots.get(decode);
        if (file == null) {
            throw new IllegalArgumentException(DebugLog.withPrefix(uri, "Unable to find configured root for "));
        }
        File file2 = new File(file, decode2);
        try {
            // Canonicalising resolves ".." and symbolic links, so a relative path such as "../x"
            // that leaves the root is caught by the check below.
            File canonicalFile = file2.getCanonicalFile();
            if (!isUnderRoot(canonicalFile.getPath(), file.getPath())) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            return canonicalFile;
        } catch (IOException unused) {
            throw new IllegalArgumentException(LogUtil.withPrefix(file2, "Failed to resolve canonical path for "));
        }
    }
}
