package com.motorola.mobiledesktop;

import java.io.File;
import java.util.ArrayList;

/**
 * The font directories of one platform, by kind: 0 Android, 1 Mac, 2 OS/400, 3 Unix (and any other
 * kind). getItems lists those of them that exist and can be read.
 */
public final class PathSource implements ItemListProvider {
    public final int kind;

    public PathSource(int kind) {
        this.kind = kind;
    }

    public String[] getSearchableDirectories() {
        String home = System.getProperty("user.home");
        switch (this.kind) {
            case 0:
                return new String[]{"/system/fonts"};
            case 1:
                return new String[]{home + "/Library/Fonts/", "/Library/Fonts/", "/System/Library/Fonts/", "/Network/Library/Fonts/"};
            case 2:
                return new String[]{home + "/.fonts", "/QIBM/ProdData/OS400/Fonts"};
            default:
                return new String[]{home + "/.fonts", "/usr/local/fonts", "/usr/local/share/fonts", "/usr/share/fonts", "/usr/X11R6/lib/X11/fonts", "/usr/share/X11/fonts/Type1", "/usr/share/X11/fonts/TTF"};
        }
    }

    @Override
    public ArrayList getItems() {
        return readableDirectories(getSearchableDirectories());
    }

    public static ArrayList readableDirectories(String[] paths) {
        ArrayList dirs = new ArrayList();
        for (String path : paths) {
            if (path == null) {
                continue;
            }
            File dir = new File(path);
            if (dir.exists() && dir.canRead()) {
                dirs.add(dir);
            }
        }
        return dirs;
    }
}
