package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import api.SendFilesCallback;

import com.motorola.mobiledesktop.appstream.UploadAppInfoData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketExtensions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * first and second mean different things depending on the constructor: views, a client and helper,
 * a HandlerThread and Handler, an extension iterator and its current entry, a map and memoized
 * function, or a WebSocket session and request. Each method casts them to its own types, so
 * calling one on an instance built for another role throws ClassCastException.
 */
public final class AppStreamUploadCallback implements SendFilesCallback, Digest, Defaults3, okhttp3.Callback {
    public static AppStreamUploadCallback instance;
    public Object first;
    public Object second;

    public AppStreamUploadCallback(ViewGroup viewGroup, View view, View view2) {
        first = view;
        second = view2;
    }

    public AppStreamUploadCallback() {
    }

    @Override
    public void onFailure(String str, int i, int i2, String str2) {
        MotoDesktopLog.info("AppStreamListServiceHelper",
                TextBuilders.startWithInt("SendFilesJsonAsync onFailure requestId:", i, str, ", Type:", ", code:").append(i2)
                .append(", reason:").append(str2).toString());
    }

    public AppStreamUploadCallback(Object obj, Object obj2) {
        first = obj;
        second = obj2;
    }

    @Override
    public boolean onRequest(String str, int i, String str2) {
        MotoDesktopLog.info("AppStreamListServiceHelper", "SendFilesJsonAsync onRequest " + str2);
        return true;
    }

    @Override
    public void onComplete(String str, int i, long j) {
        // After a completed upload, recent apps are synced again; first must be the RemoteClient
        // and second the helper.
        MotoDesktopLog.info("AppStreamListServiceHelper",
                TextBuilders.startWithInt("SendFilesJsonAsync onComplete requestId:", i, str, ", Type:", ", totalSize:").append(j).toString());
        ((AppStreamListServiceHelper) second).syncRecentAppsToRemote2((RemoteClient) first);
    }

    @Override
    public void onSavedFilePaths(String str, String str2, long j) {
    }

    @Override
    public void onStart(String str, int i, long j) {
        MotoDesktopLog.info("AppStreamListServiceHelper",
                TextBuilders.startWithInt("SendFilesJsonAsync onStart requestId:", i, str, ", Type:", ", totalSize:").append(j).toString());
    }

    @Override
    public void onProgress(String str, int i, long j, long j2) {
        MotoDesktopLog.debug("AppStreamListServiceHelper",
                TextBuilders.startWithInt("SendFilesJsonAsync onProgress requestId:", i, str, ", Type:", ", totalSize:").append(j)
                .append(", completedSize:").append(j2).toString());
    }

    @Override
    public void onReady(String str, String str2, String str3, long j) {
        // The token is logged only as "***"; the real value goes into the payload below.
        MotoDesktopLog.info("AppStreamListServiceHelper",
                StringConcat.start("SendFilesJsonAsync onReady deviceId:", str, ", port:").append(j)
                .append(", fingerprint:").append(str2).append(", token:").append("***").toString());
        UploadAppInfoData apps = new UploadAppInfoData("1", 1, j);
        apps.setFingerprint(str2);
        apps.setToken(str3);
        AppStreamListServiceHelper helper = (AppStreamListServiceHelper) second;
        apps.setApps(helper.appStreamListInfo.getAppInfos());
        apps.setWpApps(helper.appStreamListInfo.getWpAppInfos());
        apps.setAppLimit(5);
        // Setting the service id changes the shared client object before the send.
        RemoteClient client = (RemoteClient) first;
        client.setServiceId(17);
        helper.connectionManager.sendDataWithSource(client, apps, false, false);
    }

    /**
     * first becomes the entry iterator and second the first entry, or stays null when there are no
     * extensions; writeExtensionsBelow relies on both.
     */
    public AppStreamUploadCallback(ExtensionHolder extensionHolder) {
        FieldTable fieldTable = extensionHolder.fields;
        Iterator iterator = ((EntrySetView) fieldTable.entries.entrySet()).iterator();
        first = iterator;
        if (iterator.hasNext()) {
            second = (Map.Entry) iterator.next();
        }
    }

    public AppStreamUploadCallback(Map map) {
        first = map;
        second = new MemoStorage("Java nullability annotation states").memoize(new IndexedFunction(this, 21));
    }

    /**
     * Creates a single instance under the class lock, with first and second holding empty
     * HashMaps.
     */
    public static AppStreamUploadCallback getInstance() {
        if (instance == null) {
            synchronized (AppStreamUploadCallback.class) {
                if (instance == null) {
                    AppStreamUploadCallback callback = new AppStreamUploadCallback();
                    callback.first = new HashMap<>();
                    callback.second = new HashMap<>();
                    instance = callback;
                }
            }
        }
        return instance;
    }

    /**
     * If no Handler could be bound, the task is dropped without notice.
     */
    public void postTask(Function0 task) {
        ensureHandlerThread();
        Handler handler = (Handler) second;
        if (handler != null) {
            handler.post(task::invoke);
        }
    }

    // Starts or restarts the "DNDThread" handler thread as needed and binds a Handler to its looper.
    public void ensureHandlerThread() {
        Thread current = (HandlerThread) first;
        // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
        // Handler is bound to a live looper.
        if (current == null) {
            Thread thread = new HandlerThread("DNDThread");
            first = thread;
            thread.start();
            HandlerThread handlerThread = (HandlerThread) first;
            Intrinsics.checkNotNull(handlerThread);
            Looper looper = handlerThread.getLooper();
            second = new Handler(looper);
        } else {
            Intrinsics.checkNotNull(current);
            // A thread created but never started is started now, not replaced.
            if (current.getState() == Thread.State.NEW) {
                Thread thread = (HandlerThread) first;
                Intrinsics.checkNotNull(thread);
                thread.start();
                HandlerThread handlerThread = (HandlerThread) first;
                Intrinsics.checkNotNull(handlerThread);
                Looper looper = handlerThread.getLooper();
                second = new Handler(looper);
            } else {
                Thread thread = (HandlerThread) first;
                Intrinsics.checkNotNull(thread);
                // An idle handler thread waits on its queue; only a fresh Handler is bound.
                if (thread.getState() == Thread.State.WAITING) {
                    HandlerThread handlerThread = (HandlerThread) first;
                    Intrinsics.checkNotNull(handlerThread);
                    Looper looper = handlerThread.getLooper();
                    second = new Handler(looper);
                } else {
                    Thread waitingThread = (HandlerThread) first;
                    Intrinsics.checkNotNull(waitingThread);
                    // A terminated thread cannot be restarted, so a new one replaces it. RUNNABLE,
                    // BLOCKED and TIMED_WAITING threads keep the current Handler.
                    if (waitingThread.getState() == Thread.State.TERMINATED) {
                        first = null;
                        Thread newThread = new HandlerThread("DNDThread");
                        first = newThread;
                        newThread.start();
                        HandlerThread handlerThread = (HandlerThread) first;
                        Intrinsics.checkNotNull(handlerThread);
                        Looper looper = handlerThread.getLooper();
                        second = new Handler(looper);
                    }
                }
            }
        }
    }

    // Writes every pending extension whose field number is below the given limit.
    public void writeExtensionsBelow(int limit, CodedWriter writer) {
        // Writing stops at the first entry numbered at or above limit and keeps it in second for
        // the next call, so later entries with lower numbers wait too.
        while (true) {
            Map.Entry entry = (Map.Entry) second;
            if (entry == null || ((ExtensionKey) entry.getKey()).number >= limit) {
                return;
            }
            ExtensionKey key = (ExtensionKey) ((Map.Entry) second).getKey();
            Object value = ((Map.Entry) second).getValue();
            FieldTable defaultTable = FieldTable.DEFAULT;
            FieldKind type = key.type;
            boolean repeated = key.repeated;
            int number = key.number;
            if (repeated) {
                for (Object item : (List) value) {
                    // Groups are framed by a start-group tag (wire type 3) and an end-group tag
                    // (wire type 4) around the body, not a length prefix.
                    if (type == FieldKind.GROUP) {
                        MessagePart part = (MessagePart) item;
                        writer.writeTag(number, 3);
                        part.writeTo(writer);
                        writer.writeTag(number, 4);
                        continue;
                    }
                    // Every repeated element gets its own tag; nothing is packed.
                    writer.writeTag(number, type.wireType);
                    FieldTable.writeValue(writer, type, item);
                }
            } else if (type == FieldKind.GROUP) {
                MessagePart part = (MessagePart) value;
                writer.writeTag(number, 3);
                part.writeTo(writer);
                writer.writeTag(number, 4);
            } else {
                writer.writeTag(number, type.wireType);
                FieldTable.writeValue(writer, type, value);
            }
            Iterator iterator = (Iterator) first;
            if (iterator.hasNext()) {
                second = (Map.Entry) iterator.next();
                continue;
            }
            // null marks the iterator as used up, so every later call returns at once.
            second = null;
        }
    }

    /**
     * Reuses the record only when it is scoped to this owner and already holds a value; any other
     * record, including one of another type, is replaced by a newly resolved one.
     */
    @Override
    public StateRecord bind(StateRecord record) {
        ScopedRecord scoped;
        if (record instanceof ScopedRecord) {
            scoped = (ScopedRecord) record;
        } else {
            scoped = null;
        }
        RecordOwner owner = (RecordOwner) first;
        if (scoped != null && scoped.owner == owner && scoped.value != null) {
            return scoped;
        }
        Descriptor descriptor = (Descriptor) ((SourceHolder) owner.source).descriptor;
        ScopeResolver resolved = ((ScopeResolver) second).forDescriptor(descriptor);
        ScopedRecord created = new ScopedRecord();
        created.owner = owner;
        created.value = resolved;
        return created;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure is reported to the session with no response attached.
        Intrinsics.checkNotNullParameter(call, "call");
        ((RealWebSocket) first).failWebSocket(e, null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Exchange exchange = response.exchange();
        RealWebSocket.Streams streams;
        // If the upgrade check or stream creation fails, the session is failed, the response
        // closed and the exchange marked complete before returning.
        try {
            ((RealWebSocket) first).checkUpgradeSuccess$okhttp(response, exchange);
            streams = exchange.newWebSocketStreams();
        } catch (IOException e) {
            ((RealWebSocket) first).failWebSocket(e, response);
            Util.closeQuietly(response);
            if (exchange != null) {
                exchange.bodyComplete(-1L, true, true, null);
            }
            return;
        }
        Headers headers = response.headers();
        int size = headers.size();
        boolean perMessageDeflate = false;
        boolean clientNoContextTakeover = false;
        boolean serverNoContextTakeover = false;
        boolean unexpectedValues = false;
        Integer clientMaxWindowBits = null;
        Integer serverMaxWindowBits = null;
        for (int i = 0; i < size; i++) {
            // The header name is matched without regard to case; every matching header is parsed,
            // so duplicates across headers are seen.
            if (StringsKt.equals(headers.name(i), "Sec-WebSocket-Extensions", true)) {
                String header = headers.value(i);
                int pos = 0;
                while (pos < header.length()) {
                    // Each comma-separated extension runs to extensionEnd. For
                    // "permessage-deflate; client_max_window_bits=10, x-ext" the name is
                    // "permessage-deflate", its parameters end at the comma, and "x-ext" is parsed
                    // next.
                    int extensionEnd = Util.delimiterOffset(header, ',', pos, header.length());
                    int nameEnd = Util.delimiterOffset(header, ';', pos, extensionEnd);
                    String extensionName = Util.trimSubstring(header, pos, nameEnd);
                    pos = nameEnd + 1;
                    if (extensionName.equalsIgnoreCase("permessage-deflate")) {
                        // A second permessage-deflate offer is marked unexpected, but parsing goes
                        // on.
                        if (perMessageDeflate) {
                            unexpectedValues = true;
                        }
                        while (pos < extensionEnd) {
                            int parameterEnd = Util.delimiterOffset(header, ';', pos, extensionEnd);
                            int equalsIndex = Util.delimiterOffset(header, '=', pos, parameterEnd);
                            String name = Util.trimSubstring(header, pos, equalsIndex);
                            String value;
                            if (equalsIndex < parameterEnd) {
                                equalsIndex++;
                                value = Util.trimSubstring(header, equalsIndex, parameterEnd);
                                // One pair of surrounding quotes is stripped, so "\"12\"" becomes
                                // "12"; the length check keeps a lone quote from being sliced.
                                if (value.length() >= 2 && StringsKt.startsWith(value, "\"", false)
                                        && StringsKt.endsWith(value, "\"", false)) {
                                    value = value.substring(1, value.length() - 1);
                                    Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                                }
                            } else {
                                value = null;
                            }
                            pos = parameterEnd + 1;
                            // A repeated parameter, a missing value or a value that is not an
                            // integer marks the response unexpected.
                            if (name.equalsIgnoreCase("client_max_window_bits")) {
                                if (clientMaxWindowBits != null) {
                                    unexpectedValues = true;
                                }
                                if (value != null) {
                                    clientMaxWindowBits = StringsKt.toIntOrNull(value);
                                } else {
                                    clientMaxWindowBits = null;
                                }
                                if (clientMaxWindowBits != null) {
                                    continue;
                                }
                            } else {
                                // The no-context-takeover flags take no value; a value or a repeat
                                // marks the response unexpected.
                                if (name.equalsIgnoreCase("client_no_context_takeover")) {
                                    if (clientNoContextTakeover) {
                                        unexpectedValues = true;
                                    }
                                    if (value != null) {
                                        unexpectedValues = true;
                                    }
                                    clientNoContextTakeover = true;
                                    continue;
                                }
                                if (!name.equalsIgnoreCase("server_max_window_bits")) {
                                    if (name.equalsIgnoreCase("server_no_context_takeover")) {
                                        if (serverNoContextTakeover) {
                                            unexpectedValues = true;
                                        }
                                        if (value != null) {
                                            unexpectedValues = true;
                                        }
                                        serverNoContextTakeover = true;
                                        continue;
                                    }
                                } else {
                                    if (serverMaxWindowBits != null) {
                                        unexpectedValues = true;
                                    }
                                    if (value != null) {
                                        serverMaxWindowBits = StringsKt.toIntOrNull(value);
                                    } else {
                                        serverMaxWindowBits = null;
                                    }
                                    if (serverMaxWindowBits != null) {
                                        continue;
                                    }
                                }
                            }
                            // Reached by an unknown parameter name or a window-bits value that did
                            // not parse.
                            unexpectedValues = true;
                        }
                        perMessageDeflate = true;
                        continue;
                    }
                    // Every extension other than permessage-deflate is unexpected.
                    unexpectedValues = true;
                }
            }
        }
        WebSocketExtensions extensions = new WebSocketExtensions(perMessageDeflate, clientMaxWindowBits, clientNoContextTakeover,
                serverMaxWindowBits, serverNoContextTakeover, unexpectedValues);
        ((RealWebSocket) first).extensions = extensions;
        // Closes the socket when the negotiated extensions are not acceptable.
        check: {
            // Accepted only with nothing unexpected, no client_max_window_bits, and
            // server_max_window_bits absent or between 8 and 15: 15 passes, while 7 or 16 closes
            // the socket.
            if (!unexpectedValues && clientMaxWindowBits == null) {
                if (serverMaxWindowBits == null) {
                    break check;
                }
                IntRange range = new IntRange(8, 15);
                int bits = serverMaxWindowBits;
                if (8 <= bits && bits <= range.getLast()) {
                    break check;
                }
            }
            RealWebSocket session = (RealWebSocket) first;
            // Queued messages are dropped and the close is issued under the session lock; the
            // streams below are still started.
            synchronized (session) {
                session.messageQueue.clear();
                session.close(1010, "unexpected Sec-WebSocket-Extensions in response header");
            }
        }
        try {
            // The request URL is redacted before it goes into the stream name; second must be the
            // HttpRequest.
            String name = Util.userAgent + " WebSocket " + ((okhttp3.Request) second).url().redact();
            ((RealWebSocket) first).initReaderAndWriter(name, streams);
            RealWebSocket session = (RealWebSocket) first;
            // onOpen fires before the read loop starts; any exception here fails the session with
            // no response.
            session.getListener$okhttp().onOpen(session, response);
            ((RealWebSocket) first).loopReader();
        } catch (Exception e) {
            ((RealWebSocket) first).failWebSocket(e, null);
        }
    }
}
