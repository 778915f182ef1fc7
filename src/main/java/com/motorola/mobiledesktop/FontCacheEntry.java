package com.motorola.mobiledesktop;

import java.io.File;

/**
 * One installed font as the font disk cache records it: the file, its format (1 TTF, 2 OTF, 3 PFB), its
 * PostScript name, the CID system info if any, the OS/2 classes and weights (-1 when absent), the style
 * flags and the PANOSE classification. Written back line by line by the font provider that made it.
 */
public class FontCacheEntry {
    public final File file;
    public final int format;
    public final String name;
    public final ComplexColorValue complexColorValue;
    public final int otfFamilyClass;
    public final int otfSubfamilyClass;
    public final int fontWeight;
    public final int familyClass;
    public final int flags;
    public final ConfigCallback panose;
    public final ConnectCallback provider;

    public FontCacheEntry(File file, int format, String name, ComplexColorValue complexColorValue, int otfFamilyClass,
            int otfSubfamilyClass, int fontWeight, int familyClass, int flags, byte[] panose, ConnectCallback provider) {
        this.file = file;
        this.format = format;
        this.name = name;
        this.complexColorValue = complexColorValue;
        this.otfFamilyClass = otfFamilyClass;
        this.otfSubfamilyClass = otfSubfamilyClass;
        this.fontWeight = fontWeight;
        this.familyClass = familyClass;
        this.flags = flags;
        // The classification needs all ten PANOSE bytes; a shorter or missing array records none.
        this.panose = (panose == null || panose.length < 10) ? null : new ConfigCallback(panose, 15);
        this.provider = provider;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + this.name + ",format=" + this.format + ",file=" + this.file + "]";
    }
}
