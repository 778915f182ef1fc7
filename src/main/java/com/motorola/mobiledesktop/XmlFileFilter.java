package com.motorola.mobiledesktop;

import java.io.File;
import java.io.FileFilter;

import org.apache.xmlbeans.impl.tool.CodeGenUtil;
import org.apache.xmlbeans.impl.tool.XsbDumper;

/**
 * When kind is 0, files are filtered as CodeGenUtil's java-file walk does. Any other kind as
 * XsbDumper's .xsb walk does.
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
                // CodeGenUtil.addAllJavaFiles' filter: .java files and directories to descend.
                return (file.isFile() && file.getName().endsWith(".java")) || file.isDirectory();
            default:
                // XsbDumper.dump's filter: directories and .xsb files.
                return file.isDirectory() || (file.isFile() && file.getName().endsWith(".xsb"));
        }
    }
}
