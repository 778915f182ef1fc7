package com.lenovo.nfsserver.socket;

import com.lenovo.nfsserver.IInputStream;
import com.lenovo.nfsserver.IOutputStream;
import com.lenovo.nfsserver.ServerInfo;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Socket;

public interface INFSSocket {
    void run();

    /**
     * Set socket opened.
     *
     * @param socket the socket to be opened
     * @param listener the listener, see {@link com.lenovo.nfsserver.ServerInfo}
     * @return return the socket is opened or not.
     */
    boolean open(Socket socket, ServerInfo listener);

    /**
     * Set datagram socket opened.
     *
     * @param datagramSocket the datagramSocket to be opened
     * @param listener the listener, see {@link com.lenovo.nfsserver.ServerInfo}
     * @return return the socket is opened or not.
     */
    boolean open(DatagramSocket datagramSocket, ServerInfo listener);

    boolean open(Dt2SocketJni socket, ServerInfo info);

    /**
     * Is socket active.
     *
     * @return Is socket active.
     */
    boolean active();

    /**
     * Close socket.
     */
    void close();

    /**
     * Get the socket type>
     *
     * @return socket type.
     */
    int getType();

    int getDt2Type();

    /**
     * Get device id of the socket.
     *
     * @return the device id.
     */
    String getDeviceId();

    /**
     * Get input stream of the socket by specific buffer size.
     *
     * @param buffer the specific buffer size.
     * @return the input stream which type is {@link IInputStream}.
     */
    IInputStream getInputStream(int buffer);

    /**
     * Get output stream of the socket by specific buffer size.
     *
     * @param buffer the specific buffer size.
     * @return the output stream which type is {@link IOutputStream}.
     */
    IOutputStream getOutputStream(int buffer);

    /**
     * Send specific data(int) to the other side.
     *
     * @param data the data we want to send.
     */
    void send(int data) throws IOException;

    /**
     * Get remote address of the socket.
     *
     * @return remote address.
     */
    String getRemoteAddress();

    /**
     * Get remote port of the socket.
     *
     * @return remote port.
     */
    int getRemotePort();
}
