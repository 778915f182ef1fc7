/*
 * Implements five callback interfaces in one object, and each method reads the same three fields
 * (target, argument and offset) in its own way. Which method applies depends on what the instance
 * was built with. If the stored objects don't match a method's casts, that method throws
 * ClassCastException. newInstance builds a ChannelFileReader over a FileHolder, using an executor
 * taken from a CodedOutputStream2. readAt does a positional read into a ByteBuffer for such a
 * reader.
 */
package com.motorola.mobiledesktop;

import android.app.Application;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.motorola.readyfor.pairing.ui.QRcodeFragment;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.InterruptibleChannel;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.SegmentCommitInfo;
import org.apache.lucene.util.IOUtils;
import org.json.JSONObject;

public final class MultiCallback implements InstanceFactory, ChannelOperation, IOUtils.IOFunction, JsonResultCallback, SynchronizationGuard.CriticalSection {
    public final long offset;
    public final Object argument;
    public final Object target;

    /**
     * The boolean is not stored. This form fixes target as a FileHolder and argument as a
     * CodedOutputStream2, which are the types newInstance casts to.
     */
    public MultiCallback(FileHolder fileHolder, long offset, CodedOutputStream2 codedOutputStream2, boolean z) {
        this.target = fileHolder;
        this.offset = offset;

        this.argument = codedOutputStream2;
    }

    public MultiCallback(Object target, long offset, Object argument) {
        this.target = target;
        this.offset = offset;

        this.argument = argument;
    }

    /**
     * Sets the same fields as the other general constructor; only the parameter order differs.
     */
    public MultiCallback(Object target, Object argument, long offset) {
        this.target = target;
        this.argument = argument;

        this.offset = offset;
    }

    @Override // org.apache.lucene.util.IOUtils.IOFunction
    public final Object apply(Object segmentCommitInfo) {
        return IndexWriter.Z0((IndexWriter) this.target, this.offset, (HashMap) this.argument, (SegmentCommitInfo) segmentCommitInfo);
    }

    @Override // com.motorola.mobiledesktop.ChannelOperation
    public final Object readAt(InterruptibleChannel interruptibleChannel) throws IOException {
        int read;
        FileChannel fileChannel = (FileChannel) interruptibleChannel;
        Object obj = this.target;
        ((ChannelFileReader) obj).getClass();
        ByteBuffer byteBuffer = (ByteBuffer) this.argument;
        // A positional read does not move the channel's own position, so readers sharing the
        // channel don't disturb one another. It returns -1 at or past the end of the file.
        read = fileChannel.read(byteBuffer, this.offset);
        // On a negative count the same read is tried once more, and the second count is returned
        // as it is.
        return read < 0 ? Integer.valueOf(fileChannel.read(byteBuffer, this.offset)) : Integer.valueOf(read);
    }

    @Override // com.motorola.mobiledesktop.InstanceFactory
    public final Object newInstance() {
        Object shared = ChannelFileReader.shared;
        // The executor comes from the argument's newInstance call made each time this factory
        // runs.
        ExecutorService executorService = (ExecutorService) ((CodedOutputStream2) this.argument).newInstance();
        return new ChannelFileReader((FileHolder) this.target, this.offset, executorService);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        return Uploader.g((Uploader) this.target, (TransportContext) this.argument, this.offset);
    }

    @Override // com.motorola.mobiledesktop.JsonResultCallback
    public final void onResult(JSONObject jSONObject) {
        QRcodeFragment.forwardUpdateQRCode((QRcodeFragment) this.target, this.offset, (Application) this.argument, jSONObject);
    }
}
