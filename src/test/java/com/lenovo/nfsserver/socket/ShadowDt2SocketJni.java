package com.lenovo.nfsserver.socket;

import com.lenovo.nfsnative.NativeP2pSockets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The server's dt2socket natives, done by the stand-in NativeP2pSockets (stubs/). */
@Implements(Dt2SocketJni.class)
public class ShadowDt2SocketJni {

    @Implementation
    protected static long nativeCreateP2Psocket(Dt2SocketJni.Dt2SocketOptions o) {
        return NativeP2pSockets.create(o.type, o.cert, o.privatekey, null);
    }

    @Implementation
    protected static long nativeP2pAccept(long socket, byte[] remoteIp, int[] remotePort) {
        return NativeP2pSockets.accept(socket, remoteIp, remotePort);
    }

    @Implementation
    protected static int nativeP2pBind(long socket, String ip, int port) {
        return NativeP2pSockets.bind(socket, ip, port);
    }

    @Implementation
    protected static int nativeP2pConnect(long socket, String ip, int port) {
        return NativeP2pSockets.connect(socket, ip, port);
    }

    @Implementation
    protected static int nativeP2pListen(long socket) {
        return NativeP2pSockets.listen(socket);
    }

    @Implementation
    protected static int nativeP2pPoll(long socket, Dt2SocketJni.PollEvent event, int timeout) {
        short[] revents = new short[1];
        int ret = NativeP2pSockets.poll(socket, event.events, timeout, revents);
        event.revents = revents[0];
        return ret;
    }

    @Implementation
    protected static int nativeP2pRead(long socket, byte[] data, int offset, int length) {
        return NativeP2pSockets.read(socket, data, offset, length);
    }

    @Implementation
    protected static int nativeP2pSetConnTimeout(long socket, int timeout) {
        return NativeP2pSockets.setConnTimeout(socket, timeout);
    }

    @Implementation
    protected static int nativeP2pWrite(long socket, byte[] data, int offset, int length) {
        return NativeP2pSockets.write(socket, data, offset, length);
    }

    @Implementation
    protected static int nativeCloseP2Psocket(long socket) {
        return NativeP2pSockets.close(socket);
    }

    @Implementation
    protected static int nativeP2pGetLocalPort(long socket) {
        return NativeP2pSockets.getLocalPort(socket);
    }
}
