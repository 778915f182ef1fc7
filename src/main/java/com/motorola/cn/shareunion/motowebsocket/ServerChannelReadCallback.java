/*
 * Holds one public listener through which server-side channel reads hand work back. The listener
 * covers WebSocket requests, per-task caches of progress, streams, file descriptors and channel
 * contexts, cancel or error reports, and outgoing messages or HTTP responses. Each of these calls
 * carries either the task id or the Netty channel context.
 */
package com.motorola.cn.shareunion.motowebsocket;

import android.os.ParcelFileDescriptor;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpResponse;

import java.io.InputStream;
import java.io.OutputStream;

public final class ServerChannelReadCallback {

    public interface OnServerChannelReadCallbackListener {

        void readWebsocket(FullHttpRequest request, ChannelHandlerContext ctx);

        void updateProgressCache(String taskId, long[] param);

        void updateTaskIdStreamCache(String taskId, InputStream stream, OutputStream outputStream, MotoShareFile fileCore, ShareFiles shareFiles, ParcelFileDescriptor[] fd);

        void cancelAndException(String taskId, boolean isCancel, String reason);

        void sendSingleMsg(String message);

        void updateContextTaskIdCache(ChannelHandlerContext ctx, String taskId);

        void sendResponse(ChannelHandlerContext ctx, HttpResponse response, boolean isClose);
    }

    public OnServerChannelReadCallbackListener listener;
}
