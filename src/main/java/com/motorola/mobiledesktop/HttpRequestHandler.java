/*
 * Runs the Netty side of file sharing. It upgrades a single control connection to WebSocket,
 * streams shared files on /download, returns cached cover bytes on /thumbnail, and forwards
 * WebSocket text frames to the session's message handler. All state lives in the ShareFileSession
 * passed in. Its serverBean holds the one current WebSocket context and its handshaker. Its
 * serverCache maps task ids to files, covers and progress, and maps download contexts to task ids.
 * Its taskQueue carries the ConfigCallback that sends responses and starts transfers. A download
 * must find its task id in the share-files cache, which this class only reads, and each download's
 * context is recorded so that channelInactive can end that task when the connection drops.
 */
package com.motorola.mobiledesktop;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.motorola.cn.shareunion.motowebsocket.ConnectLongServerBean;
import com.motorola.cn.shareunion.motowebsocket.ConnectLongServerCache;
import com.motorola.cn.shareunion.motowebsocket.ConnectService;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpChunkedInput;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory;
import io.netty.handler.stream.ChunkedStream;
import io.netty.util.AsciiString;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Declared for Object so that one handler receives both HTTP requests and WebSocket frames and
 * branches on their runtime type. With the default constructor, SimpleChannelInboundHandler
 * releases each message once channelRead0 returns.
 */
public final class HttpRequestHandler extends SimpleChannelInboundHandler<Object> {
    /**
     * Both callbacks read and write this session's serverBean and serverCache, so those hold the
     * connection state seen by this handler.
     */
    public final ShareFileSession session;

    public HttpRequestHandler(ShareFileSession shareFileSession) {
        this.session = shareFileSession;
    }

    /**
     * Takes the first taskId query value, so /download?taskId=a&taskId=b yields a, and returns
     * null when the parameter is absent.
     */
    private static String taskIdOf(FullHttpRequest request) {
        List<String> values = new QueryStringDecoder(request.uri()).parameters().get("taskId");
        return values == null ? null : values.get(0);
    }

    /**
     * Logs and posts a ConnectServerExitEvent on the default EventBus; calling getClass() on a
     * receiver only throws NullPointerException if that receiver is null.
     */
    private static void postServerExit(ConnectEventHandler connectEventHandler) {
        connectEventHandler.getClass();
        TraceLog.info("kf6", "onChannelException");
        ShareManager.getInstance().getClass();
        EventBus.getDefault().post(new ConnectServerExitEvent());
    }

    /**
     * A dropped connection has three outcomes. Losing the current WebSocket context ends the
     * server. Losing a download context finishes its task with the error flag set. Losing any
     * other context while no WebSocket is current also ends the server.
     */
    @Override // io.netty.channel.ChannelInboundHandlerAdapter
    public final void channelInactive(ChannelHandlerContext channelHandlerContext) {
        ShareFileSession session = this.session;
        ChannelHandlerContext curChannelHandlerContext = session.serverBean.getCurChannelHandlerContext();
        ConnectEventHandler connectEventHandler = session.taskQueue;
        if (channelHandlerContext == curChannelHandlerContext) {
            postServerExit(connectEventHandler);
        } else {
            // A hit means this channel was serving a download recorded in channelRead0; its task
            // is reported finished with a null second argument and true as the third.
            String contextCache = session.serverCache.getContextTaskCache().get(channelHandlerContext);
            if (contextCache != null) {
                connectEventHandler.getClass();
                TraceLog.info("kf6", "cancelWithException(" + contextCache + ")");
                ConfigCallback callback = (ConfigCallback) connectEventHandler.value;
                if (callback != null) {
                    ((ShareFileSession) callback.target).onShareFinished(contextCache, null, true);
                }
            } else if (curChannelHandlerContext == null) {
                // Also reached when a non-download channel, such as one that served a thumbnail,
                // closes before any handshake has made a context current.
                postServerExit(connectEventHandler);
            }
        }
    }

    @Override // io.netty.channel.SimpleChannelInboundHandler
    public final void channelRead0(ChannelHandlerContext channelHandlerContext, Object obj) {
        // Never changes, so the fallback !missing in the thumbnail check is always false.
        boolean missing = true;
        ShareFileSession session = this.session;
        session.getClass();
        ConnectLongServerBean connectServerBean = session.serverBean;
        ConnectEventHandler connectEventHandler = session.taskQueue;
        if (obj instanceof FullHttpRequest) {
            FullHttpRequest fullHttpRequest = (FullHttpRequest) obj;
            ShareFiles shareFiles = null;
            String coverTaskId = null;
            // The Upgrade header is compared case-insensitively, and any request carrying it is
            // treated as a handshake attempt, whatever its path.
            if ("websocket".equalsIgnoreCase(fullHttpRequest.headers().get("Upgrade"))) {
                ChannelHandlerContext curChannelHandlerContext = connectServerBean.getCurChannelHandlerContext();
                connectEventHandler.getClass();
                TraceLog.info("kf6", "channelReadWebSocket request=" + fullHttpRequest);
                // Only one control WebSocket is allowed: a second upgrade while a context is
                // current gets 403 without keep-alive.
                if (curChannelHandlerContext != null) {
                    ConfigCallback callback = (ConfigCallback) connectEventHandler.value;
                    if (callback != null) {
                        callback.sendResponse(channelHandlerContext, new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.FORBIDDEN), false);
                    }
                } else if (!fullHttpRequest.uri().equalsIgnoreCase("/websocket")) {
                    ConfigCallback callback = (ConfigCallback) connectEventHandler.value;
                    if (callback != null) {
                        callback.sendResponse(channelHandlerContext, new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.FORBIDDEN), false);
                    }
                } else {
                    ConfigCallback callback = (ConfigCallback) connectEventHandler.value;
                    if (callback != null) {
                        // The request URI serves as the WebSocket URL, with no subprotocols and
                        // extensions allowed. newHandshaker returns null for an unsupported
                        // protocol version, which gets Netty's standard version response.
                        WebSocketServerHandshakerFactory handshakerFactory = new WebSocketServerHandshakerFactory(fullHttpRequest.uri(), null, true);
                        ShareFileSession callbackSession = (ShareFileSession) callback.target;
                        // The handshaker is stored before the null check, so an unsupported
                        // version leaves null in serverBean.
                        callbackSession.serverBean.setCurWebsocketServerHandshaker(handshakerFactory.newHandshaker(fullHttpRequest));
                        ConnectLongServerBean callbackServerBean = callbackSession.serverBean;
                        if (callbackServerBean.getCurWebsocketServerHandshaker() == null) {
                            WebSocketServerHandshakerFactory.sendUnsupportedVersionResponse(channelHandlerContext.channel());
                        } else {
                            // The context becomes current before the handshake completes, so an
                            // upgrade that arrives in the meantime is already refused. The
                            // FutureCompletionListener built with 0 is attached to the handshake
                            // future.
                            callbackServerBean.setCurChannelHandlerContext(channelHandlerContext);
                            callbackServerBean.getCurWebsocketServerHandshaker().handshake(channelHandlerContext.channel(), fullHttpRequest).addListener(new FutureCompletionListener(callback, 0));
                        }
                    }
                }
            } else {
                ConnectLongServerCache longServerCache = session.serverCache;
                if (fullHttpRequest.uri().startsWith("/download")) {
                    HashMap<String, ShareFiles> shareFilesHashMap = longServerCache.getShareFilesCache();
                    ConnectService connectService = connectServerBean.getConnectService();
                    connectEventHandler.getClass();
                    TraceLog.info("kf6", "channelReadDownload request=" + fullHttpRequest);
                    // A non-GET request, or a GET without a non-empty taskId, is invalid and ends
                    // in the same 404 as an unknown task.
                    boolean isGet = HttpMethod.GET.equals(fullHttpRequest.method());
                    boolean invalidRequest = !isGet;
                    String taskId;
                    if (isGet) {
                        taskId = taskIdOf(fullHttpRequest);
                        if (TextUtils.isEmpty(taskId)) {
                            invalidRequest = true;
                        }
                    } else {
                        taskId = null;
                    }
                    HttpHeaders requestHeaders = fullHttpRequest.headers();
                    AsciiString contentType = HttpHeaderNames.CONTENT_TYPE;
                    // 2 streams a tar archive, 1 streams raw bytes
                    int transferMode = !"application/x-tar".equals(requestHeaders.get(contentType)) ? 1 : 2;
                    // Invalid requests skip the lookup, which leaves shareFiles null so that
                    // notFound covers them too.
                    if (!invalidRequest) {
                        shareFiles = shareFilesHashMap.get(taskId);
                    }
                    boolean notFound = shareFiles == null;
                    if (!notFound) {
                        // Registers a zeroed progress slot for each file under the task id; for
                        // example, three files give a long[3].
                        ConfigCallback progressCallback = (ConfigCallback) connectEventHandler.value;
                        if (progressCallback != null) {
                            ((ShareFileSession) progressCallback.target).serverCache.getProgressCache().put(taskId, new long[shareFiles.fileCount]);
                        }
                        try {
                            // The pipe links the transfer to the response: startTransfer receives
                            // both buffered ends, and the read end is what the response streams
                            // below.
                            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(pipe[0].getFileDescriptor()));
                            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(pipe[1].getFileDescriptor()));
                            // Mapping this context to its task lets channelInactive finish the
                            // task if this channel closes.
                            ConfigCallback taskCallback = (ConfigCallback) connectEventHandler.value;
                            if (taskCallback != null) {
                                ((ShareFileSession) taskCallback.target).serverCache.getContextTaskCache().put(channelHandlerContext, taskId);
                            }
                            ConfigCallback transferCallback = (ConfigCallback) connectEventHandler.value;
                            if (transferCallback != null) {
                                transferCallback.startTransfer(taskId, bufferedInputStream, bufferedOutputStream, transferMode, shareFiles, pipe);
                            }
                            connectService.getClass();
                            if (ShareManager.getInstance() != null) {
                                long totalSize = shareFiles.totalSize;
                                TraceLog.info("ep1", "send/receive make sure");
                            }
                            // The length is not known in advance, so the body is sent chunked, and
                            // the content type follows the mode taken from the request.
                            DefaultHttpResponse defaultHttpResponse = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
                            defaultHttpResponse.headers().set(HttpHeaderNames.TRANSFER_ENCODING, HttpHeaderValues.CHUNKED);
                            if (transferMode == 2) {
                                defaultHttpResponse.headers().set(contentType, "application/x-tar");
                            } else {
                                defaultHttpResponse.headers().set(contentType, HttpHeaderValues.APPLICATION_OCTET_STREAM);
                            }
                            channelHandlerContext.write(defaultHttpResponse);
                            // The header is written without a flush, then the body is pulled from
                            // the pipe in chunks of up to 262144 bytes (256 KiB), and both go out
                            // on this flush.
                            channelHandlerContext.writeAndFlush(new HttpChunkedInput(new ChunkedStream(bufferedInputStream, 262144)));
                            // Returning here keeps the error responses below from being written
                            // after a stream has started.
                            return;
                        } catch (IOException e) {
                            // answered below with an internal server error
                        }
                    }
                    // 404 covers invalid and unknown tasks. The 500 branch is reached only after
                    // an IOException inside the try.
                    if (notFound) {
                        ConfigCallback callback = (ConfigCallback) connectEventHandler.value;
                        if (callback != null) {
                            // Both error replies follow the request's keep-alive setting, unlike
                            // the 403 replies above.
                            callback.sendResponse(channelHandlerContext, new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.NOT_FOUND), HttpUtil.isKeepAlive(fullHttpRequest));
                        }
                    } else {
                        ConfigCallback callback = (ConfigCallback) connectEventHandler.value;
                        if (callback != null) {
                            callback.sendResponse(channelHandlerContext, new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.INTERNAL_SERVER_ERROR), HttpUtil.isKeepAlive(fullHttpRequest));
                        }
                    }
                } else if (fullHttpRequest.uri().startsWith("/thumbnail")) {
                    // Unlike a download, a thumbnail task id must also exist in the share-files
                    // cache, and the bytes come from the separate cover cache.
                    HashMap<String, ShareFiles> shareFilesHashMap = longServerCache.getShareFilesCache();
                    HashMap surfaceCache = longServerCache.getSurfaceCache();
                    connectEventHandler.getClass();
                    TraceLog.info("kf6", "channelReadSurfaceCover httpRequest=" + fullHttpRequest);
                    boolean isGet = HttpMethod.GET.equals(fullHttpRequest.method());
                    boolean invalidRequest = !isGet;
                    if (isGet) {
                        coverTaskId = taskIdOf(fullHttpRequest);
                        if (TextUtils.isEmpty(coverTaskId) || shareFilesHashMap.get(coverTaskId) == null) {
                            invalidRequest = true;
                        }
                    }
                    // serves the cover only for a valid request whose cover is cached
                    if (invalidRequest || !TextUtils.isEmpty(coverTaskId) && surfaceCache.get(coverTaskId) != null ? !invalidRequest : !missing) {
                        // Example: for GET /thumbnail?taskId=t1 with t1 in both caches,
                        // invalidRequest is false and the cover is present, so the condition
                        // yields !false and this branch runs. If t1 is unknown, invalidRequest is
                        // true and it yields false. If only the cover is missing, it yields
                        // !missing, also false, and the 400 branch answers.
                        DefaultFullHttpResponse defaultFullHttpResponse = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, Unpooled.copiedBuffer((byte[]) surfaceCache.get(coverTaskId)));
                        // Copies the cached array into a new buffer, so the cache keeps its own
                        // bytes; Content-Length is the array length.
                        defaultFullHttpResponse.headers().set(HttpHeaderNames.CONTENT_TYPE, HttpHeaderValues.APPLICATION_OCTET_STREAM).set(HttpHeaderNames.CONTENT_LENGTH, Integer.valueOf(((byte[]) surfaceCache.get(coverTaskId)).length));
                        ConfigCallback callback = (ConfigCallback) connectEventHandler.value;
                        if (callback != null) {
                            callback.sendResponse(channelHandlerContext, defaultFullHttpResponse, HttpUtil.isKeepAlive(fullHttpRequest));
                        }
                    } else {
                        ConfigCallback callback = (ConfigCallback) connectEventHandler.value;
                        if (callback != null) {
                            callback.sendResponse(channelHandlerContext, new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.BAD_REQUEST), HttpUtil.isKeepAlive(fullHttpRequest));
                        }
                    }
                }
            }
        } else if (obj instanceof TextWebSocketFrame) {
            // Text frames form the control channel, and each frame's text goes to the session's
            // message handler without parsing here.
            TextWebSocketFrame textWebSocketFrame = (TextWebSocketFrame) obj;
            connectEventHandler.getClass();
            TraceLog.info("kf6", "onFrameMessage message=" + textWebSocketFrame.text());
            String text = textWebSocketFrame.text();
            session.messageHandler.dispatchMessage(text);
        } else if (obj instanceof CloseWebSocketFrame) {
            // The close frame is echoed through the stored handshaker onto the current context's
            // channel, and then the server exit event is posted.
            CloseWebSocketFrame closeWebSocketFrame = (CloseWebSocketFrame) obj;
            WebSocketServerHandshaker curWebsocketServerHandshaker = connectServerBean.getCurWebsocketServerHandshaker();
            ChannelHandlerContext curChannelHandlerContext = connectServerBean.getCurChannelHandlerContext();
            connectEventHandler.getClass();
            if (closeWebSocketFrame != null) {
                TraceLog.info("kf6", "onFrameClose frame=" + closeWebSocketFrame.reasonText());
                curWebsocketServerHandshaker.close(curChannelHandlerContext.channel(), closeWebSocketFrame);
            }
            ShareManager.getInstance().getClass();
            EventBus.getDefault().post(new ConnectServerExitEvent());
        } else {
            // Any other message, such as a binary frame, gets a 404, and its channel is closed
            // once the write completes.
            TraceLog.warn("l86", "refuse message: " + obj);
            channelHandlerContext.writeAndFlush(new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.NOT_FOUND)).addListener(ChannelFutureListener.CLOSE);
        }
    }
}
