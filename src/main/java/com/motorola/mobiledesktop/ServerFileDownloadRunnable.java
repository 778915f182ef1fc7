/*
 * Streams every shared item into one archive written to a buffered output stream, as tar or as
 * uncompressed zip depending on the archive type, and closes the write end of a pipe when done.
 * For each URI it picks a source and a name, from the matching ShareFile's path first and from the
 * URI otherwise. It then adds an entry named by the item's index and copies the bytes, reporting
 * cumulative progress through the transfer callback. A failed item sends a "status" event over the
 * websocket channel and reports the failure, unless the shared task map marks the task with
 * SyncConstants.EMPTY_INPUT.
 */
package com.motorola.mobiledesktop;

import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.motorola.cn.shareunion.motowebsocket.ShareFile;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.json.JSONObject;

public final class ServerFileDownloadRunnable implements Runnable {
    /**
     * Decides the archive format: when StringUtils4.ordinalOf gives 1 a tar stream is used, and
     * any other result uses zip.
     */
    public final int archiveType;
    public final HashMap params;
    public final ShareRequestHandler messageBuilder;
    public final ChannelHandlerContext channelContext;
    /**
     * Shared with other code and read under its own lock, so writers elsewhere are expected to
     * synchronize on this same map.
     */
    public final HashMap taskStatusMap;
    public final BufferedOutputStream outputStream;
    /**
     * Only the element at index 1 is used here; it is closed as the last step of run, after both
     * archive and buffered streams.
     */
    public final ParcelFileDescriptor[] pipeDescriptors;
    public final ShareFiles shareFiles;
    public final String taskId;
    public final ViewContainer transferCallback;

    /**
     * Only stores references; nothing is opened, copied or validated until run is called.
     */
    public ServerFileDownloadRunnable(BufferedOutputStream outputStream, int archiveType,
                               ShareFiles shareFiles, ViewContainer callback, String taskId,
                               HashMap params, HashMap map, ChannelHandlerContext ctx,
                               ShareRequestHandler msgBuilder, ParcelFileDescriptor[] pipe) {

        this.outputStream = outputStream;
        this.archiveType = archiveType;
        this.shareFiles = shareFiles;
        this.transferCallback = callback;
        this.taskId = taskId;
        this.params = params;
        this.taskStatusMap = map;
        this.channelContext = ctx;
        this.messageBuilder = msgBuilder;
        this.pipeDescriptors = pipe;
    }

    @Override
    public final void run() {
        int rc = 0;// bytes returned by the last read
        OutputStream fos = null;
        long sent = 0;
        BufferedOutputStream bos = this.outputStream;
        int type = this.archiveType;
        // The archive stream wraps the buffered stream, so closing it at the end also flushes the
        // archive trailer into that stream.
        if (StringUtils4.ordinalOf(type) == 1) {
            TarArchiveOutputStream tarArchiveOutputStream = new TarArchiveOutputStream(bos);
            tarArchiveOutputStream.setLongFileMode(TarArchiveOutputStream.LONGFILE_GNU); // enable tar archieve entry name very long mode
            tarArchiveOutputStream.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_STAR); // enable tar archieve long file size mode
            fos = tarArchiveOutputStream;
        } else {
            ZipOutputStream zipOutputStream = new ZipOutputStream(bos);
            // ZipOutputStream.STORED is 0, so this sets deflate level 0 and entries are written
            // without compression.
            zipOutputStream.setLevel(ZipOutputStream.STORED);
            fos = zipOutputStream;
        }
        TraceLog.info("xe8","download file shareFiles ="+this.shareFiles.toString());
        // Position of the current URI, used both to pair it with the ShareFile at the same
        // position and as the entry's folder name.
        int index = 0;
        Uri[] uris = this.shareFiles.uris;
        for (Uri uri : uris) {
            InputStream is = null;
            long inputSize = -1;
            long totalSize = -1;
            String newName = "";
            Cursor cursor = null;
            // Status codes: -2 a read failed mid-entry, -3 the source could not be found or
            // opened, -4 any other failure.
            int status = 0;//0:normal  -n:error
            try {
                //use path firstly
                List<ShareFile> files = this.shareFiles.files;
                // The ShareFile path is tried only when a non-null entry exists at this index;
                // otherwise the URI branch below supplies size and name.
                if (files != null && files.size() > index &&
                        this.shareFiles.files.get(index) != null) {
                    ShareFile file = this.shareFiles.files.get(index);
                    // The total is only set on this path, so the URI-only path reports progress
                    // against -1.
                    totalSize = this.shareFiles.totalSize;
                    inputSize = file.size;
                    newName = file.name;
                    TraceLog.info("xe8","i:"+index+" file ="+file +" name:"+newName+" size:"+inputSize);
                    try {
                        if (!TextUtils.isEmpty(file.path)) {
                            is = new FileInputStream(file.path);
                        } else {
                            is = MobileDesktopApplication.instance.getContentResolver().openInputStream(uri);
                        }
                    } catch (Exception e) {
                        TraceLog.debug("xe8","ServerFileDownloadRunnable FileInputStream failed:"+e.toString());
                        e.printStackTrace();
                        is = null;
                    }
                    // A failed path open is retried once through the content resolver with the
                    // same URI before falling back to the metadata lookup.
                    if (is == null) {
                        if (!TextUtils.isEmpty(file.path)) {
                            TraceLog.debug("xe8","retry openInputStream form uri:"+uri);
                            is = MobileDesktopApplication.instance.getContentResolver().openInputStream(uri);
                        }
                    }
                }
                // Reached when no ShareFile matched or both opens failed; size and name then come
                // from the provider or the file system.
                if (is == null) {
                    if (uri.getScheme().startsWith("content")) {
                        cursor = MobileDesktopApplication.instance.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE, OpenableColumns.DISPLAY_NAME}, null, null, null);
                        if (cursor == null || !cursor.moveToNext()) {
                            throw new FileNotFoundException();
                        }
                        TraceLog.info("xe8", "ServerFileDownloadRunnable cursor size ="+cursor.getCount());
                        inputSize = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
                        newName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                        if (newName == null) {
                            // With no display name the index becomes the name, so item 3 would be
                            // stored as "3/3" or, with a known MIME type, as something like
                            // "3/3.jpg".
                            newName = Integer.toString(index);
                        }
                        // A name without a dot gets an extension looked up from the URI's MIME
                        // type, and keeps its name unchanged if no extension is known.
                        if (!newName.contains(".")) {
                            String type2 = MobileDesktopApplication.instance.getContentResolver().getType(uri);
                            String file_type = MimeTypeMap.getSingleton().getExtensionFromMimeType(type2);
                            if (!TextUtils.isEmpty(file_type)) {
                                newName = newName + "." + file_type;
                            }
                        }
                    } else {
                        if (uri.getScheme().startsWith("file")) {
                            File file2 = new File(uri.getPath());
                            if (file2.exists()) {
                                inputSize = file2.length();
                                newName = file2.getName();
                            } else {
                                throw new FileNotFoundException();
                            }
                        } else {
                            // Schemes other than content and file are not supported and end up
                            // with status -3.
                            throw new FileNotFoundException();
                        }
                    }
                    is = MobileDesktopApplication.instance.getContentResolver().openInputStream(uri);
                }

                if (is == null) {
                    throw new FileNotFoundException();
                }
                String pathInArchive;
                // A fresh 256 KiB (0x40000 bytes) copy buffer is allocated for each item.
                byte[] buffer = new byte[0x40000];
                // Prefixing the index keeps entries with the same name apart, so two files named
                // "a.txt" become "0/a.txt" and "1/a.txt".
                pathInArchive = String.valueOf(index)+"/"+newName;
                if (StringUtils4.ordinalOf(type) != 1) {
                    ZipEntry entry;
                    entry = new ZipEntry(pathInArchive);
                    entry.setSize(inputSize);
                    ((ZipOutputStream) fos).putNextEntry(entry);
                } else {
                    TarArchiveEntry entry;
                    entry = new TarArchiveEntry(pathInArchive);
                    entry.setSize(inputSize);
                    ((TarArchiveOutputStream) fos).putArchiveEntry(entry);
                }
                // Progress timestamps are reset only once, before the first item's bytes are
                // copied.
                if (index == 0) {
                    this.transferCallback.clearTimestamp(this.taskId, index, totalSize, this.params);
                }
                while (true) {
                    try {
                        // A read error does not escape; it stops this entry and marks status -2 so
                        // the failure path below handles it.
                        rc = is.read(buffer);
                    } catch (IOException e) {
                        // a failed read ends this entry and is reported as -2
                        status = -2;
                        rc = -1;
                    }
                    if (rc < 0) {
                        break;
                    }
                    fos.write(buffer, 0, rc);
                    // The count runs across all items and is never reset, so progress is reported
                    // against the task total, not the current file.
                    sent += rc;
                    this.transferCallback.recordTimestamp(this.taskId, index, sent, totalSize, this.params);
                }
                // This checks the raw type value rather than the ordinal used to choose the
                // stream, so the tar entry is closed here only when the type is exactly 2.
                if (type == 2) {
                    ((TarArchiveOutputStream) fos).closeArchiveEntry();
                }
            } catch (FileNotFoundException e2) {
                TraceLog.error(e2, "xe8", "");
                status = -3;
            } catch (Exception e4) {
                TraceLog.error(e4, "xe8", "");
                status = -4;
            }

            // Cursor and input are closed on both success and failure, before the status is
            // examined.
            if (cursor != null) {
                cursor.close();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    TraceLog.error(ioe, "xe8", "");
                }
            }
            if (status == 0) {
                // Completion is reported only when the last URI finishes with status 0.
                if (index == uris.length - 1) {
                    CfbParameters notifier = CfbParameters.getInstance();
                    if (notifier != null) {
                        notifier.onTransferComplete(this.taskId);
                    }
                }
            } else {
                boolean isFinished = false;
                synchronized (this.taskStatusMap) {
                    // When the map holds EMPTY_INPUT for this task, the failure is neither sent
                    // nor reported and the loop goes on to the next URI.
                    if (this.taskStatusMap.get(this.taskId) == SyncConstants.EMPTY_INPUT) {
                        isFinished = true;
                    }
                }
                if (!isFinished) {
                    try {
                        JSONObject msg = new JSONObject();
                        msg.put("taskId", this.taskId);
                        // A "status" event with type 2 is what tells the websocket peer that this
                        // task failed.
                        msg.put("type", 2);
                        TextWebSocketFrame response = new TextWebSocketFrame(this.messageBuilder.createEvent("status", msg).toString());
                        this.channelContext.writeAndFlush(response);
                    } catch (Exception e9) {
                        TraceLog.error(e9, "xe8", "");
                    }
                    CfbParameters notifier = CfbParameters.getInstance();
                    if (notifier != null) {
                        notifier.onTransferFailed(status, this.taskId);
                    }
                    // Any reported failure stops the remaining items; the streams are still closed
                    // below.
                    break;
                }
            }
            index++;
        }
        try {
            // The nested finally blocks close the archive stream, then the buffered stream, then
            // the pipe's write end, so a failing close still lets the later ones run.
            try {
                fos.close();
            } finally {
                try {
                    this.outputStream.close();
                } finally {
                    this.pipeDescriptors[1].close();
                }
            }
        } catch (IOException e10) {
            TraceLog.error(e10, "xe8", "");
        }
    }
}
