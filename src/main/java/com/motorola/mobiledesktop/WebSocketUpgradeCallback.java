package com.motorola.mobiledesktop;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketExtensions;

import java.io.IOException;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Answer to a WebSocket upgrade request: checks the upgrade, negotiates permessage-deflate from
 * Sec-WebSocket-Extensions and starts the reader (first the web socket, second the request). Moved out of
 * AppStreamUploadCallback, whose R8 merge held it beside the app roles.
 */
public final class WebSocketUpgradeCallback implements okhttp3.Callback {
    public Object first;
    public Object second;

    public WebSocketUpgradeCallback(Object obj, Object obj2) {
        first = obj;
        second = obj2;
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
