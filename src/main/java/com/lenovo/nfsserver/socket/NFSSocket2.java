/*
 * Serves RPC traffic over one peer-to-peer Dt2SocketJni connection. open stores the socket, builds
 * a MultiSocketStream of one or three stream slots and starts a thread that runs run. That loop
 * reads each record-marked request from the socket into a free stream, then passes the stream's
 * index to MultiSocketStream.launch together with the shared RPCServer. Replies come back through
 * send(index), which writes that stream's output under a lock and then resets it. When reading
 * fails or the socket closes, run calls close, which clears the device's access records, and then
 * reports CLIENT_DISCONNECT to the callback.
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
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class NFSSocket2 implements INFSSocket {
  private static final String TAG = NFSSocket2.class.getSimpleName();

  private final int m_nType;
  /**
   * Set true by a successful open and false at the start of close; it is read only through
   * active().
   */
  private boolean m_bActive = false;
  private final RPCServer mRpcServer;
  private Dt2SocketJni m_Socket;
  private MultiSocketStream multiSocketStream;
  private int m_nPort;
  private String remoteIP;
  private int remotePort;
  /**
   * Guards P2pWrite so that two calls to send never interleave their bytes on the socket.
   */
  private final Object mSendLock = new Object();
  /**
   * Takes effect only when the server's NFS version is 3 or higher; see open.
   */
  private boolean useMultiThread = false;
  private final IServerCallback callback;
  private Context mContext;
  private String _deviceID;

  /**
   * Runnable handed to the reader thread started by open; it only forwards to the outer run loop.
   */
  public class ThreadProc implements Runnable {
    private NFSSocket2 nfsSocket;

    public ThreadProc(NFSSocket2 nfsSocket) {
      this.nfsSocket = nfsSocket;
    }

    public void run() {
      nfsSocket.run();
    }
  }

  public NFSSocket2(Context context, int nType, int nPort, IServerCallback callback,
      String deviceID, boolean useMultiThread) {
    mContext = context;
    m_nType = nType;
    m_nPort = nPort;
    mRpcServer = new RPCServer();
    this.callback = callback;
    this.useMultiThread = useMultiThread;
    this._deviceID = deviceID;
  }

  private void pollData() throws IOException {
    while (true) {
      Dt2SocketJni.PollEvent pollEvent = new Dt2SocketJni.PollEvent();
      pollEvent.events = 1;
      int pollRet = m_Socket.P2pPoll(pollEvent, 10);
      if (pollRet < 0) {
        throw new IOException("Poll error: " + pollRet);
      }
      if (pollRet != 0 && (pollEvent.revents & 1) != 0) {
        break;
      }
    }
  }

  /**
   * Does nothing when callback is null; the JSON is passed on in its string form.
   */
  private void sendMessageTOCallback(IServerCallback callback, JSONObject json, MessageType messageType) {
    if (callback != null) {
      callback.onReceiveMessage(new Message(messageType, json.toString()));
    }
  }

  @Override
  public boolean active() {
    return m_bActive;
  }

  @Override
  public void close() {
    LogUtils.i(TAG, "begin closed!");
    if (m_Socket != null) {
      try {
        // Cleared before the socket is closed, so active() already reports false while teardown
        // continues.
        m_bActive = false;
        m_Socket.close();
        // Null after a failed open or an earlier close, so a repeated close skips the cancel.
        if (multiSocketStream != null) {
          multiSocketStream.cancel();
          multiSocketStream = null;
        }

        // Failures here are logged on their own, so the outer log still reports the socket as
        // closed.
        if (_deviceID != null && !_deviceID.isEmpty()) {
          try {
            ClientAccessTracker.INSTANCE.clearClientAccess(_deviceID);
            LogUtils.i(TAG, "Cleared access records for device: " + _deviceID);
          } catch (Exception e) {
            LogUtils.e(TAG, "Failed to clear client access records: " + e.toString());
          }
        }

        LogUtils.i(TAG, "socket closed!");
      } catch (Exception e) {
        LogUtils.e(TAG, "close: " + e.toString());
      }
    }
  }

  @Override
  public boolean open(Socket socket, ServerInfo serverInfo) {
    return false;
  }

  @Override
  public boolean open(DatagramSocket socket, ServerInfo serverInfo) {
    LogUtils.i(TAG, "DatagramSocket: TODO!!!!");
    return false;
  }

  @Override
  public boolean open(Dt2SocketJni socket, ServerInfo serverInfo) {
    try {
      int threadNums = 1;
      // Worked cases: nfsVersion 3 with useMultiThread true gives 3 streams; nfsVersion 2, or
      // useMultiThread false, keeps 1.
      if(serverInfo.nfsVersion >= 3 && useMultiThread) {
        threadNums = 3;
      }
      LogUtils.i(TAG, "use p2p, threadNums:" + threadNums);

      multiSocketStream = new MultiSocketStream(threadNums,
        mContext, serverInfo.nfsVersion, serverInfo.nfsDependency,
        serverInfo.mCategoryManagement);

      m_Socket = socket;
      // The flag and remote address are set before the reader thread starts, so run and the
      // getters see them from the first read.
      m_bActive = true;
      remoteIP = m_Socket.getRemoteIp();
      remotePort = m_Socket.getRemotePort();
      mRpcServer.setServerInfo(mContext, serverInfo);
      new Thread(new ThreadProc(this)).start();
    } catch (Exception e) {
      // Undoes partial setup: any stream set already built is cancelled, and the passed socket is
      // closed even if it was never stored.
      if (multiSocketStream != null) {
        multiSocketStream.cancel();
        multiSocketStream = null;
      }

      if (socket != null) {
        socket.close();
        LogUtils.i(TAG, "socket closed!");
      }
      return false;
    }
    return true;
  }

  @Override
  public String getDeviceId() {
    return _deviceID;
  }

  @Override
  public int getDt2Type() {
    // Reports the ordinal of SOCKET_DT2, not the type value given to the constructor.
    return Dt2SocketJni.SOCKET_TYPE.SOCKET_DT2.ordinal();
  }

  @Override
  public IInputStream getInputStream(int index) {
    // Delegates to the stream set built by open; close sets it to null, so this works only between
    // a successful open and close.
    return multiSocketStream.getInputStream(index);
  }

  @Override
  public IOutputStream getOutputStream(int index) {
    return multiSocketStream.getOutputStream(index);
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
    long timestart = 0;
    try {
      // Each pass handles one request: claim a free stream, read the 4-byte marker, read the body,
      // then launch processing on that stream's index.
      while (!m_Socket.isClosed()) {
        Pair<SocketStream, Integer> appKeyPair = multiSocketStream.getFreeStream();
        SocketStream lastStream = appKeyPair.getFirst();
        int index = (int)(appKeyPair.getSecond());

        // read the 4-byte record marker
        byte[] lengthBytes = new byte[4];
        int bytesRead = 0;
        // P2pRead may return fewer bytes than asked, so reading repeats until all 4 arrive; a
        // result of zero or less ends the connection.
        while (bytesRead < 4) {
          int read =
                  m_Socket.P2pRead(lengthBytes, bytesRead, 4 - bytesRead);
          if (read <= 0) {
            throw new IOException("End of stream reached before reading 4 bytes");
          }
          bytesRead += read;
        }
        int fagmentHeaderLen = 4;

        LogUtils.d(TAG, "readBigData task time: " + (System.currentTimeMillis() - timestart));
        // clear rewinds the buffer, so the marker is stored at offset 0 and the body follows at
        // offset 4.
        lastStream.getInput().clear();
        lastStream.getInput().put(lengthBytes);
        lastStream.setInputSize(4);
        // setInputSize(4) lets readInt consume the marker for this log; the later setInputSize
        // call rewinds the read index to 0 again.
        LogUtils.d(TAG, "headLen: " + lastStream.readInt());

        // clear the last-fragment bit to get the fragment length
        int fragmentHeaderLengthBytes =
        ByteBuffer.wrap(lengthBytes).getInt() ^ 0x80000000;
        LogUtils.d(TAG, "fragmentHeaderLengthBytes: " + fragmentHeaderLengthBytes);
        // The XOR flips the top bit. Marker 0x80000010 gives 16, which passes. Marker 0x00000010,
        // with the last-fragment bit clear, gives a negative value and ends the connection, as
        // does any length above MAXDATA.
        if (fragmentHeaderLengthBytes < 0 || fragmentHeaderLengthBytes > SocketStream.MAXDATA) {
          LogUtils.e(TAG, "run: fragmentHeaderLengthBytes is not valid, stop connection!");
          throw new IOException("fragmentHeaderLengthBytes is not valid!");
        }

        bytesRead = 0;
        long timeStartRead = System.currentTimeMillis();
        byte[] messageLengthBytes = new byte[fragmentHeaderLengthBytes];
        // A zero-length fragment skips this loop and launches a stream that holds only the marker.
        while (bytesRead < fragmentHeaderLengthBytes) {
            int read =
                    m_Socket.P2pRead(messageLengthBytes, bytesRead,
                            fragmentHeaderLengthBytes - bytesRead);
            if (read <= 0) {
                throw new IOException("End of stream reached before reading header bytes");
            }
            bytesRead += read;
        }
        LogUtils.d(TAG, "readBigData size: " + fragmentHeaderLengthBytes + "time: " + (System.currentTimeMillis() - timeStartRead));

        lastStream.getInput().put(messageLengthBytes);
        // Input size covers marker plus body, e.g. 4 + 16 = 20 bytes, so the RPC side parses from
        // offset 0 with the marker included.
        lastStream.setInputSize(fagmentHeaderLen + fragmentHeaderLengthBytes);
        LogUtils.d(TAG, "==========socketReceived start============");
        multiSocketStream.launch(this, index, mRpcServer);
        LogUtils.d(TAG, "==========socketReceived end===========");

       // Marks the start of the wait for the next marker, which the log at the top of the loop
       // measures.
       timestart = System.currentTimeMillis();
      }
      // Reaching this line means the socket reported closed, which then goes through the same
      // teardown as a read failure.
      throw new IOException("socket closed!");
    } catch (Exception e) {
      LogUtils.e(TAG, "Exception in socket run loop", e);
      LogUtils.i(TAG, "close socket " + this + " by IOException");
      // close runs before the disconnect message, so the device's access records are already
      // cleared when the callback sees it.
      close();
      // notify the callback that the client disconnected
      try {
        // The message carries the local port, remote IP and device ID; a JSON error only skips the
        // notification.
        JSONObject socket_info = new JSONObject();
        socket_info.put("port", m_nPort);
        socket_info.put("ip", remoteIP);
        socket_info.put("deviceID", _deviceID);
        sendMessageTOCallback(callback, socket_info, MessageType.CLIENT_DISCONNECT);
      } catch (JSONException ex) {
        LogUtils.e(TAG, "run: ", ex);
      }
    }
  }

  @Override
  public void send(int index) throws IOException {
    // Errors are logged. When the write fails, the output is discarded and the failure is
    // rethrown as an IOException.
    try {
      // A missing or closed socket is not treated as an error: the call returns without resetting
      // the stream's output.
      if (m_Socket == null || m_Socket.isClosed()) {
        LogUtils.d(TAG, "send error, socket close or null ");
        return;
      }

      // Only type 1 writes to the socket; for other types the output is just discarded by the
      // reset below.
      if (m_nType == 1) {
        // send data
        ByteBuffer buf = multiSocketStream.getOutput(index);
        int size = multiSocketStream.getOutputSize(index);
        long timestart = System.currentTimeMillis();
        int ret;
        synchronized (mSendLock) {
          // Sends the first size bytes of the buffer's backing array in a single call.
          ret = m_Socket.P2pWrite(buf.array(), 0, size);
        }
        // The output is reset before throwing, so the stream is already emptied when the caller
        // sees the exception.
        if (ret <= 0) {
          multiSocketStream.reset(index);
          throw new IOException("send error, ret = " + ret);
        }
        LogUtils.d(TAG, "send time: " + (System.currentTimeMillis() - timestart));
      }
      multiSocketStream.reset(index);
    } catch (IOException e) {
      LogUtils.e(TAG, "send: " + e.toString());
      throw e;
    } catch (Exception e) {
      LogUtils.e(TAG, "send: " + e.toString());
    }
  }
}
