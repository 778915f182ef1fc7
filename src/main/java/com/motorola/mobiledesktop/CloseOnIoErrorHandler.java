/*
 * Netty logging handler that treats an IOException reaching the pipeline as a lost connection. It
 * logs it, lets the shared CfbParameters instance handle the connection error, and closes the
 * channel if it is still active. Other exceptions take the normal LoggingHandler path.
 */
package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.motowebsocket.ConnectLongServerBean;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;

import java.io.IOException;

public final class CloseOnIoErrorHandler extends LoggingHandler {
    @Override
    public final void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        if (cause instanceof IOException) {
            StringBuilder sb = new StringBuilder("LoggingHandler: exceptionCaught is IOException:");
            sb.append(cause);
            TraceLog.info(ConnectLongServerBean.TAG, sb.toString());
            CfbParameters.getInstance().handleConnectionError();
            // The IOException is consumed whether or not the channel is still active, so it is
            // never passed further down the pipeline.
            if (ctx.channel().isActive()) {
                ctx.close();
                return;
            }
            return;
        }
        // LoggingHandler logs non-IO failures and fires them on to the next handler.
        super.exceptionCaught(ctx, cause);
    }

    public CloseOnIoErrorHandler(LogLevel level) {
        super(level);
    }
}
