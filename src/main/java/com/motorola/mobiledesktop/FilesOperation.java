/*
 * Lets one IOBiFunction stand for any of 25 two-argument file operations, picked by the code given
 * at construction. apply casts both arguments to the types the chosen call expects and returns its
 * result. A primitive result such as the byte count from copy or the isSameFile flag comes back
 * boxed. Arguments of the wrong type throw ClassCastException, and the IOException of the chosen
 * call passes straight through.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.UserPrincipal;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.function.IOBiFunction;

public final class FilesOperation implements IOBiFunction {
    /**
     * Codes 0 to 23 pick a case, and any other value, negative or larger, runs walkFileTree.
     */
    public final int operation;

    public FilesOperation(int operation) {
        this.operation = operation;
    }

    @Override
    public final Object apply(Object first, Object second) throws IOException {
        int operation = this.operation;
        switch (operation) {
            case 0:
                // Unlike every other case, the second argument here is an IOException rather than
                // a path or option.
                return FileUtils.k((Path) first, (IOException) second);
            case 1:
                return Files.setOwner((Path) first, (UserPrincipal) second);
            case 2:
                return Files.createDirectories((Path) first, (FileAttribute[]) second);
            case 3:
                return Files.createLink((Path) first, (Path) second);
            case 4:
                // The copy returns the number of bytes written to the stream, boxed as a Long.
                return Long.valueOf(Files.copy((Path) first, (OutputStream) second));
            case 5:
                return Files.newBufferedReader((Path) first, (Charset) second);
            case 6:
                return Files.newDirectoryStream((Path) first, (DirectoryStream.Filter) second);
            case 7:
                // Option arguments must arrive as arrays, which may be empty; a single option
                // object fails the cast.
                return Files.getPosixFilePermissions((Path) first, (LinkOption[]) second);
            case 8:
                return Files.newDirectoryStream((Path) first, (String) second);
            case 9:
                return Files.setLastModifiedTime((Path) first, (FileTime) second);
            case 10:
                return Files.getOwner((Path) first, (LinkOption[]) second);
            case 11:
                return Files.readAllLines((Path) first, (Charset) second);
            case 12:
                return Files.lines((Path) first, (Charset) second);
            case 13:
                return Files.newByteChannel((Path) first, (OpenOption[]) second);
            case 14:
                return Files.createDirectory((Path) first, (FileAttribute[]) second);
            case 15:
                return Files.setPosixFilePermissions((Path) first, (Set) second);
            case 16:
                return Files.createFile((Path) first, (FileAttribute[]) second);
            case 17:
                return Files.newInputStream((Path) first, (OpenOption[]) second);
            case 18:
                return Files.walk((Path) first, (FileVisitOption[]) second);
            case 19:
                // Here the first argument is a name prefix String, not a Path.
                return Files.createTempDirectory((String) first, (FileAttribute[]) second);
            case 20:
                return Files.isSameFile((Path) first, (Path) second);
            case 21:
                return Files.getLastModifiedTime((Path) first, (LinkOption[]) second);
            case 22:
                return Files.newBufferedWriter((Path) first, (OpenOption[]) second);
            case 23:
                return Files.newOutputStream((Path) first, (OpenOption[]) second);
            default:
                // Every unlisted code lands here, so the second argument must be a FileVisitor.
                return Files.walkFileTree((Path) first, (FileVisitor) second);
        }
    }
}
