package com.emc.ecs.nfsclient.network;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.RpcStatus;
import com.emc.ecs.nfsclient.rpc.Xdr;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background thread that receives RPC responses and routes them to the request manager.
 * 
 * Features:
 * - Uses poll() to wait for incoming data
 * - Reads complete records (record marking + fragments)
 * - Routes responses to RequestManager
 * - Notifies pending requests on network errors
 * 
 * Thread-safety: This class is designed to run in a single thread.
 */
public class ResponseReceiver extends Thread {
    private static final Logger LOG = LoggerFactory.getLogger(ResponseReceiver.class);
    
    private final P2pSocketWithWait p2pSocket;
    private final RequestManager requestManager;
    private final AtomicBoolean running;
    private final AtomicBoolean shutdown;
    
    /** Poll timeout in milliseconds */
    private static final int POLL_TIMEOUT_MS = 10;
    
    /**
     * Create a new ResponseReceiver.
     * @param p2pSocket The P2P socket to read from
     * @param requestManager The request manager to route responses to
     */
    public ResponseReceiver(P2pSocketWithWait p2pSocket, RequestManager requestManager) {
        super("ResponseReceiver");
        this.p2pSocket = p2pSocket;
        this.requestManager = requestManager;
        this.running = new AtomicBoolean(false);
        this.shutdown = new AtomicBoolean(false);
        
        setDaemon(true);
    }
    
    @Override
    public void run() {
        running.set(true);
        LOG.info("ResponseReceiver started");
        
        try {
            while (!shutdown.get() && !Thread.currentThread().isInterrupted()) {
                try {
                    receiveResponse();
                } catch (Exception e) {
                    if (!shutdown.get()) {
                        LOG.error("Error in response receiver", e);
                        // Notify all pending requests of the error
                        requestManager.handleNetworkError(new RpcException(
                            RpcStatus.NETWORK_ERROR, "Response receiver error: " + e.getMessage()));
                        break;
                    }
                }
            }
        } finally {
            running.set(false);
            LOG.info("ResponseReceiver stopped");
        }
    }
    
    /**
     * Shutdown the receiver thread gracefully.
     */
    public void shutdown() {
        if (shutdown.compareAndSet(false, true)) {
            LOG.info("Shutting down ResponseReceiver");
            interrupt();
            
            try {
                // Wait for thread to stop
                join(5000);
                if (isAlive()) {
                    LOG.warn("ResponseReceiver did not stop gracefully");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                LOG.warn("Interrupted while waiting for ResponseReceiver to stop");
            }
        }
    }
    
    /**
     * Check if the receiver is running.
     */
    public boolean isRunning() {
        return running.get();
    }
    
    /**
     * Check if the receiver has been shutdown.
     */
    public boolean isShutdown() {
        return shutdown.get();
    }
    
    private void receiveResponse() throws Exception {
        // Poll for incoming data
        Dt2SocketJni.PollEvent pollEvent = new Dt2SocketJni.PollEvent();
        pollEvent.events = 0x0001; // POLLIN
        
        int res = p2pSocket.P2pPoll(pollEvent, POLL_TIMEOUT_MS);
        
        if (res < 0) {
            throw new RpcException(RpcStatus.NETWORK_ERROR, 
                "Poll error: " + res);
        }
        
        if (res == 0) {
            // Timeout - no data available
            return;
        }
        
        if ((pollEvent.revents & 0x0001) == 0) {
            // No POLLIN event
            return;
        }
        
        // Read complete response
        Xdr response = readCompleteResponse();
        if (response == null) {
            return;
        }
        
        // Route response to request manager
        boolean handled = requestManager.handleResponse(response);
        if (!handled) {
            LOG.warn("Received response for unknown request, XID: {}", 
                Integer.valueOf(response.getXid()));
        }
    }
    
    private Xdr readCompleteResponse() throws Exception {
        // Buffer starts with room for one record marking header (4 bytes)
        byte[] headerBuf = new byte[4];
        int offset = 0;
        
        while (true) {
            if (offset + 4 > headerBuf.length) {
                byte[] newBuf = new byte[offset + 4];
                System.arraycopy(headerBuf, 0, newBuf, 0, offset);
                headerBuf = newBuf;
            }
            
            int res = p2pSocket.P2pRead(headerBuf, offset, 4);
            if (res < 0) {
                throw new RpcException(RpcStatus.NETWORK_ERROR,
                    "Failed to read record marking");
            }
            
            long recordMark = RecordMarkingUtil.getUint32(headerBuf, offset);
            boolean lastFragment = RecordMarkingUtil.isLastFragment(recordMark);
            long fragmentLength = RecordMarkingUtil.maskFragmentSize(recordMark);
            
            // Read fragment data
            int fragmentStart = offset + 4;
            long fragmentEnd = fragmentStart + fragmentLength;
            
            if (fragmentLength < 0 || fragmentEnd > Integer.MAX_VALUE) {
                throw new RpcException(RpcStatus.NETWORK_ERROR,
                    "Invalid record length");
            }
            
            // Ensure buffer is large enough
            if (fragmentEnd > headerBuf.length) {
                byte[] newBuf = new byte[(int) fragmentEnd];
                System.arraycopy(headerBuf, 0, newBuf, 0, fragmentStart);
                headerBuf = newBuf;
            }
            
            // Read fragment data
            res = p2pSocket.P2pRead(headerBuf, fragmentStart, (int)fragmentLength);
            if (res < 0) {
                throw new RpcException(RpcStatus.NETWORK_ERROR,
                    "Failed to read fragment data");
            }
            
            offset = (int) fragmentEnd;
            
            if (lastFragment) {
                // Complete record read: remove record marking and create XDR
                return RecordMarkingUtil.removeRecordMarking(headerBuf);
            }
        }
    }
}
