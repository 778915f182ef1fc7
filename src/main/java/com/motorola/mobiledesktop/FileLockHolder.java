/*
 * Holds one file or directory open on a worker thread, in step with the other parties of the
 * coordinator's shared Phaser. Each mode acquires its resource, arrives once to signal that it is
 * held, arrives again to wait until the coordinator lets go, then releases the resource. It
 * deregisters in a finally block so the phaser can still advance after a failure.
 */
package com.motorola.mobiledesktop;

import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.concurrent.Phaser;

public final class FileLockHolder implements Runnable {
    /**
     * Mode 0 takes an exclusive file lock, 1 holds a read-only handle after one read, and any
     * other value holds an open directory stream.
     */
    public final int mode;
    public final FileHoldCoordinator holder;
    public final Path path;

    public FileLockHolder(FileHoldCoordinator lockHolder, Path path, int mode) {
        this.mode = mode;
        this.holder = lockHolder;
        this.path = path;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Phaser phaser = this.holder.phaser;
                FileHoldCoordinator.log.trace("Lock on \"{}\" beginning", this.path);
                try {
                    // Opening in "rw" mode creates the file if it does not exist.
                    try (RandomAccessFile mFile = new RandomAccessFile(this.path.toFile(), "rw")) {
                        // FileChannel.lock blocks until this process can get an exclusive lock on
                        // the whole file.
                        try (FileLock lock = mFile.getChannel().lock()) {
                            // The first arrival reports the lock as held, and the second blocks
                            // until every party has reached the release phase. Both resources
                            // close only after this.
                            phaser.arriveAndAwaitAdvance();
                            phaser.arriveAndAwaitAdvance();
                        }
                    }
                } catch (Exception exc) {
                    FileHoldCoordinator.log.warn("Error attempting to lock \"{}\"", this.path, exc);
                } finally {
                    // Deregistering even on failure lowers the party count, so the other parties
                    // are not left waiting on a thread that never arrives.
                    phaser.arriveAndDeregister();
                }
                FileHoldCoordinator.log.trace("Lock ended on \"{}\"", this.path);

                break;
            case 1:
                Phaser phaser2 = this.holder.phaser;
                FileHoldCoordinator.log.trace("Hold on \"{}\" beginning", this.path);
                try {
                    try (RandomAccessFile mFile = new RandomAccessFile(this.path.toFile(), "r")) {
                        // Reading one byte confirms the handle can actually be read before it is
                        // reported as held.
                        mFile.read();
                        phaser2.arriveAndAwaitAdvance();
                        phaser2.arriveAndAwaitAdvance();
                    }
                } catch (Exception exc) {
                    FileHoldCoordinator.log.warn("Error attempting to hold \"{}\"", this.path, exc);
                } finally {
                    phaser2.arriveAndDeregister();
                }
                FileHoldCoordinator.log.trace("Hold ended on \"{}\"", this.path);

                break;
            default:
                Phaser phaser3 = this.holder.phaser;
                FileHoldCoordinator.log.trace("Hold on \"{}\" beginning", this.path);
                try {
                    try (DirectoryStream stream = Files.newDirectoryStream(this.path)) {
                        Iterator iter = stream.iterator();
                        // An empty directory skips both arrivals, so this party only deregisters
                        // and never blocks the others.
                        if (iter.hasNext()) {
                            Path path = (Path) iter.next();
                            phaser3.arriveAndAwaitAdvance();
                            phaser3.arriveAndAwaitAdvance();
                        }
                    }
                } catch (Exception exc) {
                    FileHoldCoordinator.log.warn("Error attempting to hold \"{}\"", this.path, exc);
                } finally {
                    phaser3.arriveAndDeregister();
                }
                FileHoldCoordinator.log.trace("Hold ended on \"{}\"", this.path);

                break;
        }
    }
}
