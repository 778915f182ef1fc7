/*
 * Holds the state of one Netty server that listens for incoming connections: the bootstrap, two
 * event loop groups, the bound channel, and a channel context and WebSocket handshaker set through
 * setters. initStartData must run first to create the bootstrap and groups. initBaseWifi then
 * binds and blocks until the bind finishes, and clear shuts both groups down.
 * SslChannelInitializer is given this bean, so each accepted connection's pipeline can reach these
 * fields, and the listener's session is told when the bound channel closes.
 */
package com.motorola.cn.shareunion.motowebsocket;

import com.motorola.mobiledesktop.CloseOnIoErrorHandler;
import com.motorola.mobiledesktop.DesktopEventHandler;
import com.motorola.mobiledesktop.FutureCompletionListener;
import com.motorola.mobiledesktop.ShareFileSession;
import com.motorola.mobiledesktop.SslChannelInitializer;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.logging.LogLevel;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ConnectLongServerBean implements Serializable {
    public static final String TAG = "ConnectLongServerBean";

    /**
     * A cached pool starts new threads as tasks arrive and reuses idle ones, so concurrent
     * downloads do not queue behind each other; clear does not shut this pool down.
     */
    private final Executor receiveDownloadExecutor = Executors.newCachedThreadPool();

    private ServerBootstrap curServerBoot;

    private Channel curChannel;

    private WebSocketServerHandshaker curWebsocketServerHandshaker;

    private ChannelHandlerContext curChannelHandlerContext;

    /**
     * The parent group has one thread and accepts connections on the server channel; it is passed
     * first to group().
     */
    private NioEventLoopGroup groupOwner;

    /**
     * The child group uses Netty's default thread count and serves the I/O of every accepted
     * channel.
     */
    private NioEventLoopGroup groupOther;

    public DesktopEventHandler listener;

    private ConnectService connectService;

    /**
     * Needs initStartData first, otherwise the getters return null and this throws
     * NullPointerException. Shutdown is asynchronous and returns at once, and the groups cannot be
     * reused afterwards, so initStartData must run again before another bind.
     */
    public void clear() {
        getGroupOwner().shutdownGracefully();
        getGroupOther().shutdownGracefully();
    }

    public ConnectService getConnectService() {
        return this.connectService;
    }

    public Channel getCurChannel() {
        return this.curChannel;
    }

    public ChannelHandlerContext getCurChannelHandlerContext() {
        return this.curChannelHandlerContext;
    }

    public ServerBootstrap getCurServerBoot() {
        return this.curServerBoot;
    }

    public WebSocketServerHandshaker getCurWebsocketServerHandshaker() {
        return this.curWebsocketServerHandshaker;
    }

    public NioEventLoopGroup getGroupOther() {
        return this.groupOther;
    }

    public NioEventLoopGroup getGroupOwner() {
        return this.groupOwner;
    }

    public DesktopEventHandler getListener() {
        return this.listener;
    }

    public Executor getReceiveDownloadExecutor() {
        return this.receiveDownloadExecutor;
    }

    /**
     * Binds host:port on the bootstrap made by initStartData and blocks the calling thread,
     * ignoring interrupts, until the bind succeeds or fails. A port of 0 lets the system pick a
     * free port.
     */
    public void initBaseWifi(String host, int port) throws IOException {
        ChannelFuture channelFuture = getCurServerBoot()
                .group(getGroupOwner(), getGroupOther())
                .channel(NioServerSocketChannel.class)
                .handler(new CloseOnIoErrorHandler(LogLevel.INFO))
                .childHandler(new SslChannelInitializer(this))
                .bind(host, port)
                .awaitUninterruptibly();
        // On failure both groups are released before the IOException is thrown, so a retry must
        // call initStartData again.
        if (!channelFuture.isSuccess()) {
            clear();
            throw new IOException("create server failed");
        }
        // With no listener the server still runs, but nothing records the channel or reacts when
        // it closes.
        DesktopEventHandler listener = this.listener;
        if (listener != null) {
            // Store the bound server channel and watch for it being closed
            ShareFileSession session = (ShareFileSession) listener.state;
            Channel channel = channelFuture.channel();
            // The channel is stored through session.serverBean rather than through this, so it is
            // the session's bean whose curChannel is set.
            ConnectLongServerBean serverBean = session.serverBean;
            serverBean.setCurChannel(channel);
            // The close future fires once the server channel closes for any reason, and the
            // listener is then built with the session and the code 1.
            serverBean.getCurChannel().closeFuture().addListener(new FutureCompletionListener(session, 1));
        }
    }

    /**
     * Each call replaces the bootstrap and groups without shutting down earlier ones, so call
     * clear first when restarting.
     */
    public void initStartData() {
        setCurServerBoot(new ServerBootstrap());
        setGroupOwner(new NioEventLoopGroup(1));
        setGroupOther(new NioEventLoopGroup());
    }

    public void setConnectService(ConnectService connectService) {
        this.connectService = connectService;
    }

    public void setCurChannel(Channel channel) {
        this.curChannel = channel;
    }

    public void setCurChannelHandlerContext(ChannelHandlerContext channelHandlerContext) {
        this.curChannelHandlerContext = channelHandlerContext;
    }

    public void setCurServerBoot(ServerBootstrap bootstrap) {
        this.curServerBoot = bootstrap;
    }

    public void setCurWebsocketServerHandshaker(WebSocketServerHandshaker webSocketServerHandshaker) {
        this.curWebsocketServerHandshaker = webSocketServerHandshaker;
    }

    public void setGroupOther(NioEventLoopGroup nioEventLoopGroup) {
        this.groupOther = nioEventLoopGroup;
    }

    public void setGroupOwner(NioEventLoopGroup nioEventLoopGroup) {
        this.groupOwner = nioEventLoopGroup;
    }

    public void setListener(DesktopEventHandler listener) {
        this.listener = listener;
    }

}
