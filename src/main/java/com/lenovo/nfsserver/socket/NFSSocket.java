/*
 * Serves one accepted TLS client using RPC record marking. A reader thread reads each record into
 * a free buffer slot of a MultiSocketStream, then hands the slot id to launch along with this
 * object and an RPCServer. Replies come back through send(id), which writes that slot's output
 * under a lock on the socket and resets the slot for reuse. open builds the slot pool and starts
 * the reader. close shuts the socket, cancels the pool and clears the device's client access
 * records. However the reader loop ends, it closes the connection and reports CLIENT_DISCONNECT to
 * the callback.
 */
package com.lenovo.nfsserver.socket;

import android.content.Context;

import com.lenovo.nfsserver.IInputStream;
import com.lenovo.nfsserver.IOutputStream;
import com.lenovo.nfsserver.IServerCallback;
import com.lenovo.nfsserver.Message;
import com.lenovo.nfsserver.MessageType;
import com.lenovo.nfsserver.RPCServer;
import com.lenovo.nfsserver.ServerInfo;
import com.lenovo.nfsserver.filemanagement.ClientAccessTracker;
import com.lenovo.nfsserver.utils.LogUtils;
import kotlin.Pair;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class NFSSocket implements INFSSocket {
    private static final String TAG = "NFSSocket";

    private Context mContext;
    /**
     * Connection type. send writes to the socket only when it is 1, which is the value
     * NFSServerSocket passes.
     */
    private final int m_nType;
    private int m_nPort;

    private boolean m_bActive = false;
    private Socket m_Socket;
    /**
     * Pool of per-request input and output buffers addressed by integer id. It is created in open
     * and set to null by close.
     */
    private MultiSocketStream multiSocketStream;

    private String remoteIP;
    private int remotePort;

    /**
     * One RPCServer per connection. open gives it the ServerInfo, and every launch receives it.
     */
    private final RPCServer mRpcServer;

    private String _deviceID;
    private final IServerCallback callback;
    private boolean useMultiThread;
    private int mNfsVersion = 1;
    private long mNfsDependency = 0;

    @Override
    public boolean open(Socket socket, ServerInfo serverInfo) {
        try {
            // 如果配置需要多线程，使用多线程；
            // v1.0，v2.0只使用一个主线程；
            int threadNums = 3;
            // Example: ServerInfo version 3 with useMultiThread true keeps 3 slots; version 2, or
            // multi-threading off, gives 1.
            if (serverInfo.nfsVersion < 3 || !useMultiThread){
                threadNums = 1;
            }
            // The slot count comes from the ServerInfo version, while the version passed into the
            // pool is the one given to the constructor.
            multiSocketStream = new MultiSocketStream(threadNums, mContext, mNfsVersion, mNfsDependency, serverInfo.mCategoryManagement);
            LogUtils.i(TAG, "use socket, threadNums:" + threadNums);
            m_Socket = socket;
            m_bActive = true;
            remoteIP = socket.getInetAddress().getHostAddress();
            remotePort = socket.getPort();
            mRpcServer.setServerInfo(mContext, serverInfo);
            Thread proc = new Thread(new ThreadProc(this));
            proc.start();
            return true;
        } catch (Exception e) {
            if (multiSocketStream != null){
                multiSocketStream.cancel();
                multiSocketStream = null;
            }
            if (socket != null) {
                try {
                    socket.close();
                    LogUtils.i(TAG, "socket closed!  " + e);
                } catch (IOException ex) {
                    LogUtils.e(TAG, "run: " + ex);
                }
            }

            return false;
        }
    }

    @Override
    public boolean open(Dt2SocketJni socket, ServerInfo serverInfo) {
        return false;
    }

    @Override
    public boolean open(DatagramSocket socket, ServerInfo serverInfo) {
        LogUtils.i(TAG, "DatagramSocket: TODO!!!!");
        return false;
    }

    /**
     * Runs the reader loop on its own thread so open can return to the server's accept loop.
     */
    public class ThreadProc implements Runnable {
        private NFSSocket nfsSocket;
        public ThreadProc(NFSSocket nfsSocket){
            this.nfsSocket = nfsSocket;
        }

        @Override
        public void run() {
            nfsSocket.run();
        }
    }

    public NFSSocket(Context context, int nfsVersion, long nfsDependency, int nType, int nPort, IServerCallback callback, String deviceID, boolean useMultiThread)
    {
        mContext = context;
        m_nType = nType;
        m_nPort = nPort;
        mRpcServer = new RPCServer();
        this.callback = callback;
        this.useMultiThread = useMultiThread;
        _deviceID = deviceID;
        mNfsVersion = nfsVersion;
        mNfsDependency = nfsDependency;
    }

    private void sendMessageTOCallback(IServerCallback callback, JSONObject jsonParam, MessageType eMessageType){
        if (callback != null){
            Message msg = new Message(eMessageType, jsonParam.toString());
            callback.onReceiveMessage(msg);
        }
    }

    @Override
    public boolean active() {
        return m_bActive;
    }

    @Override
    public void close() {
        if (m_Socket != null) {
            try {
                m_bActive = false;
                m_Socket.close();
                if (multiSocketStream != null){
                    multiSocketStream.cancel();
                    multiSocketStream = null;
                }
                
                // Clear client access records for this device
                if (_deviceID != null && !_deviceID.isEmpty()) {
                    try {
                        ClientAccessTracker.INSTANCE.clearClientAccess(_deviceID);
                        LogUtils.i(TAG, "Cleared access records for device: " + _deviceID);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "Failed to clear client access records: " + e);
                    }
                }
                
                LogUtils.i(TAG, "socket closed! active");
            } catch (Exception e) {
                LogUtils.e(TAG, "close: " + e);
            }
        }
    }

    @Override
    public String getDeviceId(){
        return _deviceID;
    }

    @Override
    public int getDt2Type() {
        // Fixed to the SOCKET_SSL ordinal, matching the listener type that creates this class.
        return Dt2SocketJni.SOCKET_TYPE.SOCKET_SSL.ordinal();
    }

    @Override
    public IInputStream getInputStream(int id) {
        // Valid only between open and close, because close sets the pool to null.
        return multiSocketStream.getInputStream(id);
    }

    @Override
    public IOutputStream getOutputStream(int id) {
        return multiSocketStream.getOutputStream(id);
    }

    @Override
    public String getRemoteAddress() {
        return remoteIP;
    }

    @Override
    public int getRemotePort() {
        return remotePort;
    }

    @Override
    public int getType() {
        return m_nType;
    }

    @Override
    public void run() {
        long readTask = 0;
        try {
            // keep the thread running
            while (!m_Socket.isClosed()) {
                // Takes a free slot and its id. The id goes with the request into launch and comes
                // back to send.
                Pair<SocketStream, Integer> socketStream = multiSocketStream.getFreeStream();
                SocketStream stream = socketStream.getFirst();
                int id = socketStream.getSecond();

                int lengthBytes = 4;
                //first read the record marker to see how many bytes to read
                int headerBytesRead = 0;
                byte[] fragmentHeader = new byte[lengthBytes];
                // A single read may return fewer bytes than requested, so it repeats until all 4
                // header bytes arrive or the stream ends.
                while (headerBytesRead < lengthBytes) {
                    int count = m_Socket.getInputStream().read(fragmentHeader, headerBytesRead, lengthBytes - headerBytesRead);
                    if (count == -1) {
                        break;
                    }
                    headerBytesRead += count;
                }
                if (headerBytesRead != lengthBytes){
                    throw new IOException("End of stream reached before reading 4 bytes");
                }

                LogUtils.d(TAG,"readBigData task time: " + (System.currentTimeMillis()-readTask));

                ((Buffer) stream.getInput()).clear();
                stream.getInput().put(fragmentHeader);
                stream.setInputSize(4);

                LogUtils.d(TAG,"headLen: " + stream.readInt());

                // By operator precedence this XORs the header with 0x80000000, flipping the
                // last-fragment bit. Example: header 0x80000010 gives 16. Header 0x00000010 gives
                // a negative value and is rejected below, so only records marked as last fragments
                // get through.
                int fragmentHeaderLengthBytes = ByteBuffer.wrap(fragmentHeader).getInt() ^ 1 << 31 ;
                LogUtils.d(TAG,"fragmentHeaderLengthBytes: " + fragmentHeaderLengthBytes);
                // Bodies of 0 to 0x100000 (1,048,576) bytes are accepted; any other length ends
                // the connection.
                if (fragmentHeaderLengthBytes < 0 || fragmentHeaderLengthBytes > 0x100000){
                    LogUtils.e(TAG,"run: fragmentHeaderLengthBytes is not valid, stop connection!");
                    throw new IOException("fragmentHeaderLengthBytes is not valid!");
                }
                long time = System.currentTimeMillis();

                LogUtils.d(TAG,"readBigData bufferSize:"+m_Socket.getReceiveBufferSize());
                byte[] fragmentBytes = new byte[fragmentHeaderLengthBytes];

                headerBytesRead=0;
                // The same full-read loop for the body. End of stream mid-record leaves the count
                // short, which triggers the exception below.
                while (headerBytesRead < fragmentHeaderLengthBytes) {
                    int count = m_Socket.getInputStream().read(fragmentBytes, headerBytesRead, fragmentHeaderLengthBytes - headerBytesRead);
                    if (count == -1) {
                        //client disconnected before end of frame
                        break;
                    }
                    headerBytesRead += count;
                }
                if (headerBytesRead != fragmentHeaderLengthBytes){
                    throw new IOException("End of stream reached before reading header bytes");
                }
                LogUtils.d(TAG,"readBigData size: " + fragmentHeaderLengthBytes +"time: " + (System.currentTimeMillis()- time));

                stream.getInput().put(fragmentBytes);
                // Example: a 16-byte body gives an input size of 20, header plus body.
                stream.setInputSize(headerBytesRead + 4);

                LogUtils.d(TAG,"==========socketReceived start============");
                // Dispatches the filled slot. The reply is expected through send with the same id.
                multiSocketStream.launch(this, id, mRpcServer);
                LogUtils.d(TAG,"==========socketReceived end===========");

                readTask = System.currentTimeMillis();
            }
            // Leaving the loop because the socket closed is routed into the catch, so it is
            // reported the same way as a read error.
            throw new IOException("socket closed!");
        }catch (Exception e){
            LogUtils.e(TAG, "socketReceived error!", e);
            // close runs before the callback, so by the time CLIENT_DISCONNECT arrives the socket
            // and pool are released and the access records cleared.
            close();
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("port", m_nPort);
                jsonParam.put("ip", remoteIP);
                jsonParam.put("deviceID", _deviceID);
                sendMessageTOCallback(callback, jsonParam, MessageType.CLIENT_DISCONNECT);
            } catch (JSONException jsonException) {
                LogUtils.e(TAG, "run: ", jsonException);
            }
        }
    }

    @Override
    public void send(int id) throws IOException {
        try {
            if (m_Socket == null || m_Socket.isClosed()) {
                return;
            }

            if (m_nType == 1) {
                ByteBuffer byteBuffer = multiSocketStream.getOutput(id);
                int size =multiSocketStream.getOutputSize(id);
                // Several slots may send at the same time, so writes are serialized on the socket
                // to keep each reply's bytes contiguous.
                synchronized(m_Socket){
                    m_Socket.getOutputStream().write(byteBuffer.array(), 0, size);
                }
            }

            // Resetting frees the slot so getFreeStream can hand it out again.
            multiSocketStream.reset(id);
        } catch (IOException e) {
            LogUtils.e(TAG, "send: " + e);
            // IO errors propagate to the caller. Other exceptions are only logged, and if thrown
            // before the reset they skip it.
            throw e;
        } catch (Exception e) {
            LogUtils.e(TAG, "send: " + e);
        }
    }
}
