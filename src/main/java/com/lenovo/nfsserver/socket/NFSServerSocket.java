/*
 * Runs a listening server that serves one client connection at a time, over either a TLS server
 * socket or a native Dt2SocketJni listener, chosen by the dt2type given to open. open closes any
 * earlier listener, binds the new one, clears m_bClosed and starts a thread that runs the accept
 * loop in run. Each accepted client closes and replaces the previous per-client INFSSocket. The
 * new client is wrapped in NFSSocket or NFSSocket2 to match the listener type. Once opened, it is
 * reported to the callback as CLIENT_CONNECT with ip, port and deviceID. The m_bClosed flag is
 * shared between the caller's thread and the accept thread, and it is what ends the loop.
 */
package com.lenovo.nfsserver.socket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.lenovo.nfsserver.IServerCallback;
import com.lenovo.nfsserver.Message;
import com.lenovo.nfsserver.MessageType;
import com.lenovo.nfsserver.ServerInfo;
import com.lenovo.nfsserver.utils.LogUtils;

import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLServerSocket;

import org.json.JSONObject;

public class NFSServerSocket implements INFSServerSocket {
    private static final String TAG = "NFSServerSocket";
    private static final String DATATUNNELTAG = "DataTunnelLog";
    /**
     * Port actually bound. It starts at 0 and is replaced by the listener's local port in open, so
     * a request for port 0 ends up as the system-chosen port here.
     */
    private int m_nPort = 0;
    /**
     * Starts true, so isRunning reports false until open succeeds. close sets it before closing
     * the listener so the accept loop stops rather than waiting for another client.
     */
    private boolean m_bClosed = true;

    /**
     * The single client connection currently served. Each newly accepted client closes and
     * replaces it.
     */
    private INFSSocket m_pSockets;
    private SSLServerSocket m_SSLServerSocket;
    private Dt2SocketJni m_SSLServerSocket2;
    private SSLContext mSSLContext;
    private Context mContext;
    private ServerInfo mServerInfo;
    private String deviceId = null;

    private String _deviceID;

    private static int MIN_PORT = 50_000;
    private static int MAX_PORT = 60_000;
    private static final boolean IS_DEBUGGABLE = false;
    
    /**
     * SOCKET_SSL ordinal selects the TLS server socket; any other value selects the native
     * listener. It is -1 until open runs, so a close before open takes the native branch and
     * returns because that listener is null.
     */
    private int dt2type_ = -1;
    private int nfsVersion = 1;
    private long mNfsDependency = 0;
    private boolean useMultiThread = false;
    /**
     * Constructor for the TLS path. Only this one sets mSSLContext, which open needs to create the
     * server socket.
     */
    public NFSServerSocket(Context context, SSLContext sslContext)
    {
        mContext = context;
        mSSLContext = sslContext;
    }

    /**
     * Constructor for the native path. deviceId selects the certificate and private key that open
     * passes to Dt2SocketJni.
     */
    public NFSServerSocket(Context context, String deviceID)
    {
        mContext = context;
        deviceId = deviceID;
    }

    @Override
    public void close() {
        LogUtils.i(TAG, "try to close port: "+m_nPort + " dt2type "+dt2type_ +" this: "+this);
        if (dt2type_ == Dt2SocketJni.SOCKET_TYPE.SOCKET_SSL.ordinal()) {
            if (m_SSLServerSocket == null) {
                return;
            }
            LogUtils.i(TAG, "try to close port: "+m_nPort);
            try {
                m_bClosed = true;
                m_SSLServerSocket.close();
                m_SSLServerSocket = null;
                m_pSockets.close();
            } catch (Exception ex) {
                LogUtils.e(TAG, "close port " + m_nPort + ", exception: " + ex.getMessage());
            }
        } else {
            if (m_SSLServerSocket2 == null) {
                return;
            }
            LogUtils.i(TAG, "m_SSLServerSocket2 try to close port: "+m_nPort);
            try {
                m_bClosed = true;
                m_SSLServerSocket2.close();
                m_SSLServerSocket2 = null;
                m_pSockets.close();
            } catch (Exception ex) {
                LogUtils.e(TAG, "m_SSLServerSocket2 close port " + m_nPort + ", exception: " + ex.getMessage());
            }
        }

    }

    @Override
    public int getPort() {
        return m_nPort;
    }

    @Override
    public void open(String address, int nPort, IServerCallback callback, String deviceID, int dt2type, int nfsVersion, long nfsDependency, boolean useMultiThread){
        this.nfsVersion = nfsVersion;
        this.mNfsDependency = nfsDependency;
        this.useMultiThread = useMultiThread;
        try {
            // close runs before dt2type_ is overwritten, so it still takes the branch for the
            // previous listener type and releases that listener even when the new type differs.
            close();
            _deviceID = deviceID;
            dt2type_ = dt2type;
            if (dt2type_ == Dt2SocketJni.SOCKET_TYPE.SOCKET_SSL.ordinal()) {
                // A backlog of 0 lets the implementation pick its default queue length. The
                // address string is resolved to the local interface to bind.
                m_SSLServerSocket = (SSLServerSocket) mSSLContext.getServerSocketFactory().createServerSocket(nPort, 0, InetAddress.getByName(address));

                SSLParameters sslParameters = new SSLParameters();
                sslParameters.setWantClientAuth(true);
                // Requiring client authentication makes the handshake fail for peers that present
                // no certificate accepted by the SSLContext's trust managers.
                sslParameters.setNeedClientAuth(true);
                m_SSLServerSocket.setSSLParameters(sslParameters);

                // Read back from the socket so a requested port of 0 becomes the real ephemeral
                // port.
                m_nPort = m_SSLServerSocket.getLocalPort();
                LogUtils.i(TAG, "ssl socket nPort: "+m_nPort + "address: " + address +" this: " +this);
            } else {
                m_nPort = nPort;

                Dt2SocketJni.Dt2SocketOptions options = new Dt2SocketJni.Dt2SocketOptions();
                options.wokernum = 4;
                // Certificate and key are looked up with the deviceId given to the constructor,
                // not the deviceID argument of open.
                options.cert = CertJni.getCertificate(deviceId);
                options.encrypt = true;
                options.fingerprint = "";
                options.privatekey = CertJni.getPrivateKey(deviceId);
                options.type = dt2type;
                // Native log verbosity follows the Android log level set for the DataTunnelLog
                // tag: VERBOSE, else DEBUG, else INFO.
                if (android.util.Log.isLoggable(DATATUNNELTAG, android.util.Log.VERBOSE)){
                    options.log_level = Dt2SocketJni.LOG_LEVEL.P2P_LOG_VERBOSE.ordinal();
                } else if (android.util.Log.isLoggable(DATATUNNELTAG, android.util.Log.DEBUG)) {
                    options.log_level = Dt2SocketJni.LOG_LEVEL.P2P_LOG_DEBUG.ordinal();
                } else {
                    options.log_level = Dt2SocketJni.LOG_LEVEL.P2P_LOG_INFO.ordinal();
                }

                m_SSLServerSocket2 = new Dt2SocketJni();
                m_SSLServerSocket2.CreateP2pSocket(options);
                m_SSLServerSocket2.P2pBind(address, m_nPort);
                // A negative result is only logged; setup continues and the accept thread still
                // starts.
                if (m_SSLServerSocket2.P2pListen() < 0) {
                    LogUtils.e(TAG, "dt2socket listern error, nPort: "+m_nPort + "address: " + address);
                }

                m_nPort = m_SSLServerSocket2.getLocalPort();

                LogUtils.i(TAG, "dt2socket nPort: "+m_nPort + "address: " + address);
            }

            // Cleared only after the listener exists, so the accept loop started next finds the
            // server open.
            m_bClosed = false;

            // The accept loop gets its own thread because accept and P2pAccept block.
            Thread proc = new Thread(new ThreadProc(this,callback));
            proc.start();
        } catch (Exception e) {
            LogUtils.e(TAG, "open failed! ", e);
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void run(IServerCallback callback) {
        if (dt2type_ == Dt2SocketJni.SOCKET_TYPE.SOCKET_SSL.ordinal()) {
            SSLServerSocket serverSocket = m_SSLServerSocket;
            try {
                while (!m_bClosed) {
                    LogUtils.d(TAG, "wait: remote client to connected, port: " + m_nPort);
                    Socket remoteSocket = m_SSLServerSocket.accept();
                    // With linger on and a 5-second timeout, closing this socket blocks for up to
                    // 5 seconds while unsent data is flushed.
                    remoteSocket.setSoLinger(true, 5);

                    LogUtils.i(TAG, String.format("run: remote client: %s:%d is connected",
                            remoteSocket.getInetAddress().getHostAddress(),
                            m_nPort));

                    // Only one client is served at a time. Closing the old connection makes its
                    // reader thread fail, and that thread then reports CLIENT_DISCONNECT.
                    if(m_pSockets != null){
                        m_pSockets.close();
                    }
                    m_pSockets = new NFSSocket(mContext, nfsVersion, mNfsDependency, 1, m_nPort, callback, _deviceID, useMultiThread);
                    // CLIENT_CONNECT is sent only when open returns true and a callback exists.
                    if(m_pSockets.open(remoteSocket, mServerInfo) && callback != null){
                        JSONObject jsonParam = new JSONObject();
                        jsonParam.put("ip", remoteSocket.getInetAddress().getHostAddress());
                        jsonParam.put("port", m_nPort);
                        jsonParam.put("deviceID", _deviceID);
                        Message msg = new Message(MessageType.CLIENT_CONNECT, jsonParam.toString());
                        callback.onReceiveMessage(msg);
                    }
                }
            } catch (SocketException e) {
                // close shuts the listener, which makes the blocked accept throw SocketException;
                // that is the usual way this loop ends.
                LogUtils.w(TAG, "port: " + m_nPort + " has closed.", e);
                if (m_SSLServerSocket == serverSocket) {
                    m_bClosed = true;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Server socket error:", e);
                if (m_SSLServerSocket == serverSocket) {
                    m_bClosed = true;
                }
            }
        } else {
            Dt2SocketJni serverSocket2 = m_SSLServerSocket2;
            try {
                while (!m_bClosed) {
                    LogUtils.d(TAG, "wait: remote client to connected, port: " + m_nPort + " " + m_SSLServerSocket2);
                    Dt2SocketJni remoteSocket = m_SSLServerSocket2.P2pAccept();
                    // A null accept is turned into an exception so it reaches the shared catch
                    // that ends the loop.
                    if (remoteSocket == null) {
                        LogUtils.i(TAG, "accept error");
                        throw new Exception("P2pAccept() returned null");
                    }

                    LogUtils.i(TAG, String.format("run: remote client: %s:%d is connected", remoteSocket.getLocalIp(), m_nPort));
                    if(m_pSockets != null){
                        m_pSockets.close();
                    }

                    m_pSockets = new NFSSocket2(mContext, 1, m_nPort, callback, _deviceID, useMultiThread);
                    if(m_pSockets.open(remoteSocket, mServerInfo) && callback != null){
                        JSONObject jsonParam = new JSONObject();
                        // The reported ip is the accepted connection's remote address.
                        jsonParam.put("ip", remoteSocket.getRemoteIp());
                        jsonParam.put("port", m_nPort);
                        jsonParam.put("deviceID", _deviceID);
                        Message msg = new Message(MessageType.CLIENT_CONNECT, jsonParam.toString());
                        callback.onReceiveMessage(msg);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Server socket error:", e);
                if (m_SSLServerSocket2 == serverSocket2) {
                    m_bClosed = true;
                }
            }
        }
    }

    /**
     * True from a successful open until close or an accept-loop failure sets the flag.
     */
    public boolean isRunning() {
        return !m_bClosed;
    }

    /**
     * Adapter that lets open run run(callback) on a new Thread.
     */
    public class ThreadProc implements Runnable {
        private IServerCallback callback;
        private NFSServerSocket nfsServerSocket;
        public ThreadProc(NFSServerSocket nfsServerSocket, IServerCallback callback){
            this.nfsServerSocket = nfsServerSocket;
            this.callback = callback;
        }

        @Override
        public void run() {
            nfsServerSocket.run(this.callback);
        }
    }

    @Override
    public void setServerInfo(ServerInfo serverInfo){
        mServerInfo = serverInfo;
    }
}
