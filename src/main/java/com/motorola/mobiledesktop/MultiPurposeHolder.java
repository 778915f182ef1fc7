/*
 * One holder type serves several unrelated roles, chosen by the constructor and recorded in kind.
 * primary and secondary hold the objects each role needs. In kind 4 they hold a lock-file path and
 * its channel. In kind 3 they hold an SSLContext and a scheduled executor, used by wrapChannel and
 * close as a WebSocket server factory. In kind 0, a lazily created singleton, they hold a lock
 * object and a session map used by buildWebRtcSession. Methods cast these fields to their own
 * role's types, so a method must only be called on a holder built for that role.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.SSLSocketChannel2;
import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.WebSocketServerFactory;
import org.java_websocket.drafts.Draft;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.nio.channels.FileChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public final class MultiPurposeHolder implements WebSocketServerFactory {
    public static volatile MultiPurposeHolder instance;
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Opens and locks the .lck file once; a second call returns early because the channel is
     * already set. FileChannel.lock blocks until no other process holds the lock.
     */
    public void lockFile() throws IOException {
        String path = (String) this.primary;
        if (((FileChannel) this.secondary) != null) {
            return;
        }
        try {
            File file = new File(path);
            File parentFile = file.getParentFile();
            // Creates missing parent directories so opening the stream doesn't fail on a fresh
            // path.
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            this.secondary = new FileOutputStream(file).getChannel();
            FileChannel fileChannel = (FileChannel) this.secondary;
            if (fileChannel != null) {
                fileChannel.lock();
            }
        } catch (Throwable th) {
            // On any failure the channel is closed and cleared so a later call can retry. The
            // cause is rethrown wrapped with the path in its message.
            FileChannel fileChannel2 = (FileChannel) this.secondary;
            if (fileChannel2 != null) {
                fileChannel2.close();
            }

            this.secondary = null;
            throw new IllegalStateException(MiscUtils.concat3("Unable to lock file: '", path, "'."), th);
        }
    }

    public MultiPurposeHolder(int i) {
        this.kind = i;
    }

    /**
     * Generic pair holder: the caller chooses kind and what primary and secondary mean.
     */
    public MultiPurposeHolder(Object spec, Object messageSet, int i) {
        this.kind = i;
        this.primary = spec;
        this.secondary = messageSet;
    }

    public MultiPurposeHolder(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.kind = 6;
        this.primary = textView;
        this.secondary = textView2;
    }

    public MultiPurposeHolder(String path) {
        this.kind = 4;
        // Stores the lock-file path, not the base path: "data/app" becomes "data/app.lck". The
        // channel stays null until lockFile runs.
        this.primary = path.concat(".lck");
    }

    public MultiPurposeHolder(SSLContext sSLContext) {
        this.kind = 3;
        // The single-thread scheduler is later handed to every SSLSocketChannel2 that wrapChannel
        // creates, and close shuts it down.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        if (executor == null) {
            throw new IllegalArgumentException();
        }
        this.primary = sSLContext;
        this.secondary = executor;
    }

    public static final MultiPurposeHolder getInstance() {
        // Double-checked locking on the volatile field, so the holder is built once and other
        // threads see it fully set up.
        if (MultiPurposeHolder.instance == null) {
            synchronized (MultiPurposeHolder.class) {
                if (MultiPurposeHolder.instance == null) {
                    MultiPurposeHolder holder = new MultiPurposeHolder(0);
                    holder.primary = new Object();
                    // Session map that buildWebRtcSession fills, keyed by session id.
                    holder.secondary = new HashMap();
                    new HashMap();
                    MultiPurposeHolder.instance = holder;
                }
            }
        }
        return MultiPurposeHolder.instance;
    }

    /**
     * Copies the builder's connection and media settings into a new session and its stream. It
     * queues the session's first task on the session handler, then registers the session by id in
     * the map held in secondary. It relies on that map, which only the getInstance singleton sets
     * up.
     */
    public synchronized StreamSession buildWebRtcSession(SrtpSessionBuilder session) {
        AudioStream audioStream;
        MotoDesktopLog.debug("SRTP_SessionBuilder", "build: sessionType: WEBRTC");
        StreamSession streamSession = new StreamSession(session.context, session.started);
        streamSession.host = session.host;
        streamSession.destinationAddress = session.phoneIp.getHostAddress();
        streamSession.listener = session.sessionKey;
        streamSession.serviceType = session.port;
        streamSession.streamType = "WEBRTC";
        audioStream = new AudioStream(session.context, session.started, session.transform);
        VideoQuality quality = session.state;
        // Builds a new VideoQuality from the builder's values instead of sharing the builder's
        // object with the stream.
        audioStream.videoQuality = new VideoQuality(quality.width, quality.height, quality.fps, quality.maxBitrate, quality.minBitrate);
        audioStream.log("setVideoQuality: " + audioStream.videoQuality);
        audioStream.flags = session.flags;
        audioStream.enabled = session.enabled;
        audioStream.sendFormat = session.sendFormat;
        audioStream.receiveFormat = session.receiveFormat;
        audioStream.mode = session.mode;
        audioStream.running = session.running;
        streamSession.setStream(audioStream);
        streamSession.log("configure");
        // Posting under the session lock keeps the task from interleaving with other code that
        // synchronises on that lock.
        synchronized (streamSession.lock) {
            streamSession.handler.post(new SessionTask(streamSession, 0));
        }
        ((HashMap) this.secondary).put(streamSession.getSessionId(), streamSession);
        MotoDesktopLog.debug("SRTP_SessionBuilder", "build: WebRTCStream ,session: " + streamSession);
        return streamSession;
    }

    public synchronized void createSession(SrtpSessionBuilder builder) {
        buildWebRtcSession(builder);
    }

    @Override
    public WebSocketImpl createWebSocket(WebSocketAdapter e, Draft draft) {
        return new WebSocketImpl(e, draft);
    }

    @Override
    public WebSocketImpl createWebSocket(WebSocketAdapter e, List list) {
        return new WebSocketImpl(e, list);
    }

    @Override
    public void close() {
        ((ScheduledExecutorService) this.secondary).shutdown();
    }

    @Override
    public ByteChannel wrapChannel(SocketChannel channel, SelectionKey selectionKey) throws IOException {
        SSLEngine sSLEngine = ((SSLContext) this.primary).createSSLEngine();
        ArrayList arrayList = new ArrayList(Arrays.asList(sSLEngine.getEnabledCipherSuites()));
        // List.remove does nothing if the suite isn't enabled, so the engine's list just passes
        // through unchanged.
        arrayList.remove("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");
        sSLEngine.setEnabledCipherSuites((String[]) arrayList.toArray(new String[arrayList.size()]));
        sSLEngine.setUseClientMode(false);
        return new SSLSocketChannel2(channel, sSLEngine, (ScheduledExecutorService) this.secondary, selectionKey);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Only kind 5 has its own text, built from the script tag in primary; every other kind
            // uses Object.toString.
            case 5:
                return MiscUtils.concat3("ScriptRecord[scriptTag=", (String) this.primary, "]");

            default:
                return super.toString();
        }
    }
}
