package com.motorola.mobiledesktop;

import java.io.File;
import java.util.ArrayList;

/**
 * The font directories of Windows: the system's FONTS folder (under %windir%, else C:\WINDOWS) and
 * the user's own fonts under %LOCALAPPDATA%. getItems lists those that exist and can be read.
 */
public final class WindowsPathSource implements ItemListProvider {
    public final int kind;

    public WindowsPathSource(int kind) {
        this.kind = kind;
    }

    @Override
    public ArrayList getItems() {
        String windir = System.getenv("windir");
        if (windir == null) {
            windir = "C:\\WINDOWS";
        }
        String localAppData = System.getenv("LOCALAPPDATA");
        String userFonts = localAppData == null ? null : localAppData + File.separator + "Microsoft" + File.separator + "Windows" + File.separator + "Fonts";
        return PathSource.readableDirectories(new String[]{windir + File.separator + "FONTS", userFonts});
    }
}
