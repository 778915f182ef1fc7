/*
 * Sets up each new Netty connection as an HTTPS server pipeline that passes complete HTTP requests
 * to a handler bound to the current share session. The session comes from the listener held by the
 * server bean; when no listener is set, the channel gets no handlers at all. A new SSL context is
 * built for every channel.
 */
package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.motowebsocket.ConnectLongServerBean;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.stream.ChunkedWriteHandler;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import org.bouncycastle.operator.OperatorCreationException;

public final class SslChannelInitializer extends ChannelInitializer {
   public final ConnectLongServerBean serverBean;

   public SslChannelInitializer(ConnectLongServerBean bean) {
      this.serverBean = bean;
   }

   @Override
   public final void initChannel(Channel channel) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, OperatorCreationException {
      SocketChannel socketChannel = (SocketChannel) channel;
      Object listener = this.serverBean.listener;
      if (listener != null) {
         ShareFileSession session = (ShareFileSession)((DesktopEventHandler)listener).state;
         ChannelPipeline pipeline = socketChannel.pipeline();

		  // the SSL context is built under the English locale
		  SSLContext ssl;
		  // Locale.setDefault is process-wide, so other threads also see English for this window;
		  // the finally block restores the previous default even when context creation throws.
		  Locale cur = Locale.getDefault();
		  Locale.setDefault(Locale.ENGLISH);
		  try {
			  ssl = SslUtils.createServerSslContext();
		  }
		  finally {
			  Locale.setDefault(cur);
		  }

		  SSLEngine engine = ssl.createSSLEngine();
		  // Server mode makes this side wait for the client's handshake instead of starting one.
		  engine.setUseClientMode(false);
		  pipeline.addLast(new SslHandler(engine));
		  // Limits: 4096 bytes for the initial line, 8192 for headers and 262144 per chunk.
		  pipeline.addLast(new HttpServerCodec(4096, 8192, 262144));
		  // Bodies larger than 65536 bytes are not aggregated into a request and are rejected
		  // here.
		  pipeline.addLast(new HttpObjectAggregator(65536));
		  pipeline.addLast(new LoggingHandler());
		  pipeline.addLast(new ChunkedWriteHandler());
		  pipeline.addLast(new HttpRequestHandler(session));
      }

   }
}
