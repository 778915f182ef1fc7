/*
 * Opens a DatagramSocket on the given port with enlarged buffers and hands it, with the server
 * info set earlier, to a new NFSSocket built from this object's context, version and dependency
 * values. open returns whether NFSSocket accepted the socket, and closes the socket if it did not.
 */
package com.lenovo.nfsserver.socket;

import android.content.Context;

import com.lenovo.nfsserver.ServerInfo;

import java.net.DatagramSocket;

public class NFSDatagramSocket implements INFSDatagramSocket {
	private Context mContext;
	private int mNfsVersion;
	private long mNfsDependency;

	public NFSDatagramSocket(Context context, int nfsVersion, long nfsDependency) {
		mContext = context;
		mNfsVersion = nfsVersion;
		mNfsDependency = nfsDependency;
	}

	/**
	 * The receive buffer is 8 MiB (8 × 1024 × 1024 bytes) and the send buffer is 1 MiB; the
	 * operating system may grant smaller sizes.
	 */
	private final static int rcv_buffer	= 1024 * 1024 * 8;
	private final static int snd_buffer	= 1024 * 1024;

	private DatagramSocket m_Socket;
	private int m_nPort = 0;
	private boolean m_bClosed = true;
	private INFSSocket m_pSocket;
	private ServerInfo listener;

	@Override
	public void close() {
		
	}

	@Override
	public int getPort() {
		return m_nPort;
	}

	@Override
	public boolean open(int port, int poll) {
		try {
			close();
			m_nPort = port;
			m_Socket = new DatagramSocket(port);
			m_Socket.setSendBufferSize(snd_buffer);
			m_Socket.setReceiveBufferSize(rcv_buffer);
		
			m_bClosed = false;		
			
			m_pSocket = new NFSSocket(mContext, mNfsVersion, mNfsDependency, 0, m_nPort, null, "", false);
			boolean opened = m_pSocket.open(m_Socket, listener);
			if (!opened) {
				m_Socket.close();
				m_bClosed = true;
			}
			return opened;
		} catch(Exception e) {
			
		}
		return false;
	}

	@Override
	public void setServerInfo(ServerInfo info) {
		this.listener = info;
	}


}
