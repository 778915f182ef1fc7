package com.motorola.mobiledesktop;

import java.io.File;
import java.io.FileFilter;

import org.apache.xmlbeans.impl.tool.CodeGenUtil;
import org.apache.xmlbeans.impl.tool.XsbDumper;

/**
 * When kind is 0, files are filtered with CodeGenUtil.c. Any other kind uses XsbDumper.a.
 */
public final class XmlFileFilter implements FileFilter {
    public final int kind;

    public XmlFileFilter(int i) {
        this.kind = i;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        switch (this.kind) {
            case 0:
                return CodeGenUtil.c(file);
            default:
                return XsbDumper.a(file);
        }
    }
}
