package com.emc.ecs.nfsclient.network;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.RpcStatus;
import com.emc.ecs.nfsclient.rpc.Xdr;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Represents a pending RPC request waiting for response
 */
public class PendingRequest {

    private static final Logger LOG = LoggerFactory.getLogger(PendingRequest.class);

    private final int xid;
    private final Xdr request;
    private final long createTime;
    private final long timeoutMs;

    private volatile Xdr response;
    private volatile Exception error;
    private volatile boolean completed;
    private final CountDownLatch latch;

    public PendingRequest(Xdr request, long timeoutMs) {
        this.xid = request.getXid();
        this.request = request;
        this.timeoutMs = timeoutMs;
        this.createTime = System.currentTimeMillis();
        this.latch = new CountDownLatch(1);
        this.completed = false;
    }

    /**
     * Get the creation time
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Get the original request
     */
    public Xdr getRequest() {
        return request;
    }

    /**
     * Get the timeout in milliseconds
     */
    public long getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * Get the XID (Transaction ID) for this request
     */
    public int getXid() {
        return xid;
    }

    /**
     * Check if this request is completed (either success or error)
     */
    public boolean isCompleted() {
        return completed;
    }

    /**
     * Check if this request has timed out
     */
    public boolean isTimeout() {
        return System.currentTimeMillis() - createTime > timeoutMs;
    }

    /**
     * Set an error for this request
     */
    public void setError(Exception error) {
        if (completed) {
            return; // Already completed
        }
        this.error = error;
        this.completed = true;
        latch.countDown();
    }

    /**
     * Set the response for this request
     */
    public void setResponse(Xdr response) {
        if (completed) {
            return; // Already completed
        }
        this.response = response;
        this.completed = true;
        latch.countDown();
    }

    /**
     * Wait for the response to be ready
     * @return The response Xdr
     * @throws Exception if timeout or error occurs
     */
    public Xdr waitForResponse() throws Exception {
        try {
            boolean success = latch.await(timeoutMs, TimeUnit.MILLISECONDS);
            if (!success) {
                LOG.warn("Request timeout after " + timeoutMs + "ms, XID: " + xid);
                throw new RpcException(RpcStatus.NETWORK_ERROR,
                    "Request timeout after " + timeoutMs + "ms, XID: " + xid);
            }

            if (error != null) {
                throw error;
            }

            return response;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RpcException(RpcStatus.NETWORK_ERROR,
                "Request interrupted, XID: " + xid);
        }
    }
}
