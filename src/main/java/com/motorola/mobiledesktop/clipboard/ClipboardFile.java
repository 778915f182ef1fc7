package com.motorola.mobiledesktop.clipboard;

import com.motorola.mobiledesktop.RdpFile;
import com.motorola.mobiledesktop.RdpFileInputStream;
import com.motorola.mobiledesktop.RdpFileOutputStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * One file of the clipboard file list the PC copied (FileProvider's clipboard/filelist/<listId>/<fileIndex>):
 * name, size and attributes as the PC sent them with the list, the bytes read from the PC through
 * RdpClipboardManager. The remote clip data stays locked while a stream is open. The file can't be
 * written, so openOutputStream gives null.
 */
public class ClipboardFile extends File implements RdpFile {
    private final int listId;
    private final int fileIndex;
    private final ClipFileInfo info;

    public ClipboardFile(int listId, int fileIndex) {
        this(listId, fileIndex, RdpClipboardManager.instance == null ? null
                : RdpClipboardManager.instance.getClipFile(listId, fileIndex));
    }

    private ClipboardFile(int listId, int fileIndex, ClipFileInfo info) {
        // The PC names files with backslashes; the last part is the file's name.
        super(info == null || info.name == null ? "" : info.name.substring(Math.max(info.name.lastIndexOf('\\'), info.name.lastIndexOf('/')) + 1));
        this.listId = listId;
        this.fileIndex = fileIndex;
        this.info = info;
    }

    public int getListId() {
        return this.listId;
    }

    public int getFileIndex() {
        return this.fileIndex;
    }

    @Override
    public boolean exists() {
        return this.info != null && RdpClipboardManager.instance.isValidClipFile(this.info);
    }

    @Override
    public boolean isFile() {
        // attribute 16 marks a directory entry
        return this.info != null && (this.info.attr & 16) == 0;
    }

    @Override
    public boolean isDirectory() {
        return this.info != null && (this.info.attr & 16) != 0;
    }

    @Override
    public long length() {
        return this.info == null ? 0L : this.info.size;
    }

    @Override
    public RdpFileInputStream openInputStream() {
        if (this.info == null || !RdpClipboardManager.instance.openRemoteClipboardFile(this.info)) {
            return null;
        }
        return new ClipboardInputStream(this.info);
    }

    @Override
    public RdpFileOutputStream openOutputStream() {
        return null;
    }

    /** Reads the file from the PC at any offset; close unlocks the clip data once. */
    private static final class ClipboardInputStream extends InputStream implements RdpFileInputStream {
        private final ClipFileInfo info;
        private long position = 0;
        private boolean closed = false;

        ClipboardInputStream(ClipFileInfo info) {
            this.info = info;
        }

        @Override
        public InputStream getInputStream() {
            return this;
        }

        @Override
        public byte[] read(long offset, int size) {
            return RdpClipboardManager.instance.nativeReadClipboardFile(this.info.clipDataId, this.info.fileIndex, offset, size);
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (this.closed) {
                throw new IOException("stream closed");
            }
            if (len == 0) {
                return 0;
            }
            byte[] data = read(this.position, len);
            if (data == null) {
                throw new IOException("read failed");
            }
            if (data.length == 0) {
                return -1;
            }
            int count = Math.min(data.length, len);
            System.arraycopy(data, 0, b, off, count);
            this.position += count;
            return count;
        }

        @Override
        public void close() {
            if (!this.closed) {
                this.closed = true;
                RdpClipboardManager.instance.closeRemoteClipboardFile(this.info);
            }
        }
    }
}
