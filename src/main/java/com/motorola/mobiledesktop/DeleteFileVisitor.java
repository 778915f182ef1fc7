/*
 * Deletes every file the walk visits, and deletes each directory only after its entries have been
 * handled, so a directory is removed once it has been emptied. As a SimpleFileVisitor, its
 * callbacks are driven by a file-tree walk, and each callback switches on the mode field to pick
 * the policy.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public final class DeleteFileVisitor extends SimpleFileVisitor {
    // 0 deletes strictly and rethrows errors, other modes delete best-effort and retry on exit
    public final int mode;

    public DeleteFileVisitor(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public FileVisitResult postVisitDirectory(Object dir, IOException exc) throws IOException {
        switch (this.mode) {
            case 0: {
                Path path = (Path) dir;
                // exc is non-null when listing this directory's entries failed partway, so strict
                // mode stops the walk by rethrowing instead of deleting a directory that may not
                // be empty.
                if (exc == null) {
                    Files.deleteIfExists(path);
                    return FileVisitResult.CONTINUE;
                }
                throw exc;
            }
            default:
                Path path2 = (Path) dir;
                try {
                    // The walk's own error (exc) is ignored here. A failed delete is logged and
                    // scheduled again for JVM exit, and for a directory that succeeds only if it
                    // is empty by then.
                    Files.delete(path2);
                } catch (IOException e) {
                    PathDeleter.logger.trace("Cannot delete {}", path2, e);
                    path2.toFile().deleteOnExit();
                }
                return FileVisitResult.CONTINUE;
        }
    }

    @Override
    public FileVisitResult visitFile(Object file, BasicFileAttributes attrs) throws IOException {
        switch (this.mode) {
            case 0:
                Files.deleteIfExists((Path) file);
                return FileVisitResult.CONTINUE;
            default:
                Path path = (Path) file;
                try {
                    Files.delete(path);
                } catch (IOException e) {
                    PathDeleter.logger.trace("Cannot delete {}", path, e);
                    path.toFile().deleteOnExit();
                }
                return FileVisitResult.CONTINUE;
        }
    }

    @Override
    public FileVisitResult visitFileFailed(Object file, IOException exc)
            throws IOException {
        switch (this.mode) {
            // Mode 1 skips an entry that could not be visited. Every other mode, mode 0 included,
            // falls back to SimpleFileVisitor, which rethrows exc and ends the walk.
            case 1: {
                Path path = (Path) file;
                return FileVisitResult.CONTINUE;
            }
            default:
                return super.visitFileFailed(file, exc);
        }
    }
}
