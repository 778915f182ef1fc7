package com.emc.ecs.nfsclient.network;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.RpcStatus;
import com.emc.ecs.nfsclient.rpc.Xdr;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages the lifecycle of pending RPC requests.
 * 
 * Features:
 * - Track pending requests by XID
 * - Handle request timeouts
 * - Match responses to requests
 * - Provide cleanup on connection failures
 * 
 * Thread-safety: This class is thread-safe using ConcurrentHashMap
 * and atomic operations.
 */
public class RequestManager {
    private static final Logger LOG = LoggerFactory.getLogger(RequestManager.class);
    
    /** Map of pending requests indexed by XID */
    private final ConcurrentHashMap<Integer, PendingRequest> pendingRequests;
    
    /** Timeout check executor */
    private final ScheduledExecutorService timeoutExecutor;
    
    /** Shutdown flag */
    private final AtomicBoolean shutdown;
    
    /** Timeout check interval in milliseconds */
    private static final long TIMEOUT_CHECK_INTERVAL = 1000;
    
    /**
     * Create a new RequestManager.
     */
    public RequestManager() {
        this.pendingRequests = new ConcurrentHashMap<Integer, PendingRequest>();
        this.timeoutExecutor = Executors.newSingleThreadScheduledExecutor(RequestManager::createDaemonThread);
        this.shutdown = new AtomicBoolean(false);
        
        startTimeoutChecker();
    }
    
    /**
     * Creates a daemon thread that runs the given runnable.
     */
    public static Thread newDaemonThread(Runnable runnable) {
        return createDaemonThread(runnable);
    }
    
    /**
     * Static helper method to run timeout check.
     */
    public static void runTimeoutCheck(RequestManager manager) {
        manager.checkTimeouts();
    }
    
    /**
     * Register a new pending request.
     * @param request The request to register
     */
    public void registerRequest(PendingRequest request) {
        if (shutdown.get()) {
            request.setError(new RpcException(RpcStatus.NETWORK_ERROR, 
                "RequestManager is shutdown"));
            return;
        }
        
        int xid = request.getXid();
        PendingRequest existing = pendingRequests.put(xid, request);
        
        if (existing != null) {
            LOG.warn("Duplicate XID detected: {}, replacing existing request", xid);
            existing.setError(new RpcException(RpcStatus.NETWORK_ERROR, 
                "Request replaced by duplicate XID: " + xid));
        }
        
        LOG.debug("Registered request with XID: {}", Integer.valueOf(xid));
    }
    
    /**
     * Handle an incoming response.
     * @param response The response XDR
     * @return true if the response was matched to a request, false otherwise
     */
    public boolean handleResponse(Xdr response) {
        if (response == null) {
            LOG.warn("Received null response");
            return false;
        }
        
        int xid = response.getXid();
        PendingRequest request = pendingRequests.remove(Integer.valueOf(xid));
        
        if (request == null) {
            LOG.warn("Received response for unknown XID: {}", Integer.valueOf(xid));
            return false;
        }
        
        request.setResponse(response);
        LOG.debug("Handled response for XID: {}", Integer.valueOf(xid));
        return true;
    }
    
    /**
     * Cancel a pending request.
     * @param xid The XID of the request to cancel
     * @return true if the request was cancelled, false if not found
     */
    public boolean cancelRequest(int xid) {
        PendingRequest request = pendingRequests.remove(Integer.valueOf(xid));
        
        if (request != null) {
            request.setError(new RpcException(RpcStatus.NETWORK_ERROR, 
                "Request cancelled"));
            LOG.debug("Cancelled request with XID: {}", Integer.valueOf(xid));
            return true;
        }
        
        return false;
    }
    
    /**
     * Get the number of pending requests.
     * @return Number of pending requests
     */
    public int getPendingRequestCount() {
        return pendingRequests.size();
    }
    
    /**
     * Handle network error by notifying all pending requests.
     * @param error The error that occurred
     */
    public void handleNetworkError(Exception error) {
        LOG.error("Network error occurred, notifying {} pending requests", 
            Integer.valueOf(pendingRequests.size()));
        
        // Notify all pending requests of the error
        for (PendingRequest request : pendingRequests.values()) {
            if (pendingRequests.remove(Integer.valueOf(request.getXid()), request)) {
                request.setError(error);
            }
        }
        
    }
    
    /**
     * Shutdown the request manager.
     * Cancels all pending requests and stops the timeout checker.
     */
    public void shutdown() {
        if (shutdown.compareAndSet(false, true)) {
            LOG.info("Shutting down RequestManager");
            
            // Cancel all pending requests
            RpcException shutdownError = new RpcException(RpcStatus.NETWORK_ERROR,
                "Connection shutdown");
            
            for (PendingRequest request : pendingRequests.values()) {
                request.setError(shutdownError);
            }
            
            pendingRequests.clear();
            
            // Shutdown timeout executor
            timeoutExecutor.shutdown();
            try {
                if (!timeoutExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                    timeoutExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                timeoutExecutor.shutdownNow();
            }
        }
    }
    
    private static Thread createDaemonThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "RequestManager-Timeout");
        thread.setDaemon(true);
        return thread;
    }
    
    private void startTimeoutChecker() {
        timeoutExecutor.scheduleWithFixedDelay(this::checkTimeouts,
            TIMEOUT_CHECK_INTERVAL, TIMEOUT_CHECK_INTERVAL, TimeUnit.MILLISECONDS);
    }
    
    private void checkTimeouts() {
        if (shutdown.get()) {
            return;
        }
        
        System.currentTimeMillis();
        int timeoutCount = 0;
        
        // Iterate through pending requests and handle timeouts
        for (PendingRequest request : pendingRequests.values()) {
            if (request.isTimeout()) {
                if (pendingRequests.remove(Integer.valueOf(request.getXid()), request)) {
                    request.setError(new RpcException(RpcStatus.NETWORK_ERROR,
                        "Request timeout, XID: " + request.getXid()));
                    timeoutCount++;
                }
            }
        }
        
        if (timeoutCount > 0) {
            LOG.debug("Processed {} timeout requests", Integer.valueOf(timeoutCount));
        }
    }
}
