/*
 * A ScheduledTask whose kind picks one of three jobs: pinging a multiplexed connection, making one
 * eviction pass over a connection pool, or running a plain action. runOnce returns the nanoseconds
 * until the next run, 0 to run again at once, or -1.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;
import kotlin.jvm.internal.Intrinsics;

public final class SocketCleanupTask extends ScheduledTask {
    public final Object target;
    public final int kind;

    public SocketCleanupTask(int i, String str, Object obj) {
        super(str, true);
        this.kind = i;
        this.target = obj;
    }

    public SocketCleanupTask(PooledConnections pool, String str) {
        super(str, true);
        this.kind = 1;
        this.target = pool;
    }

    @Override // com.motorola.mobiledesktop.ScheduledTask
    public final long runOnce() {
        switch (this.kind) {
            case 0:
                MultiplexedConnection session = (MultiplexedConnection) this.target;
                try {
                    // A failed ping closes the session with codes 2 and 2 and the IOException as
                    // cause. The task returns -1 in both outcomes.
                    session.frameWriter.ping(2, 0, false);
                } catch (IOException e) {
                    session.closeWithError(2, 2, e);
                }
                return -1L;
            case 1:
                PooledConnections pool = (PooledConnections) this.target;
                long nowNanos = System.nanoTime();
                ConcurrentLinkedQueue<PooledConnection> connections = (ConcurrentLinkedQueue<PooledConnection>) pool.connections;
                int inUseCount = 0;
                int idleCount = 0;
                // Starting at Long.MIN_VALUE makes the first idle connection seen become the
                // eviction candidate.
                long longestIdleNanos = Long.MIN_VALUE;
                PooledConnection longestIdle = null;
                for (PooledConnection connection : connections) {
                    Intrinsics.checkNotNullParameter(connection, "connection");
                    synchronized (connection) {
                        if (pool.countActiveCalls(connection, nowNanos) > 0) {
                            inUseCount++;
                        } else {
                            idleCount++;
                            long idleNanos = nowNanos - connection.idleAtNanos;
                            if (idleNanos > longestIdleNanos) {
                                longestIdle = connection;
                                longestIdleNanos = idleNanos;
                            }
                        }
                    }
                }
                long keepAliveNanos = pool.keepAliveNanos;
                // Example: with a keepAliveNanos of 300 s, a longest idle time of 100 s and the
                // idle count within the limit, the next run is in 200 s. With no idle connections
                // but some in use, it waits one full keep-alive.
                if (longestIdleNanos < keepAliveNanos && idleCount <= pool.maxIdleConnections) {
                    // Nothing to evict yet: report when to run again, or -1 if the pool is empty.
                    if (idleCount > 0) {
                        return keepAliveNanos - longestIdleNanos;
                    }
                    return inUseCount > 0 ? keepAliveNanos : -1L;
                }
                // This point is reached when the longest idle time has reached keep-alive or the
                // idle count exceeds pool.maxIdleConnections.
                Intrinsics.checkNotNull(longestIdle);
                synchronized (longestIdle) {
                    // The candidate is rechecked under its lock. A new call, or an idleAtNanos
                    // that moved since the scan, returns 0 so the pool is scanned again at once.
                    if (!longestIdle.calls.isEmpty()) {
                        return 0L;
                    }
                    if (longestIdle.idleAtNanos + longestIdleNanos != nowNanos) {
                        return 0L;
                    }
                    longestIdle.noNewCalls = true;
                    ((ConcurrentLinkedQueue) pool.connections).remove(longestIdle);
                }
                Socket socket = longestIdle.socket;
                Intrinsics.checkNotNull(socket);
                SocketUtils.closeQuietly(socket);
                // Once the pool is empty, pending cleanup work is cancelled. Returning 0 lets the
                // next pass evict further connections immediately.
                if (((ConcurrentLinkedQueue) pool.connections).isEmpty()) {
                    ((CleanupQueue) pool.cleanupQueue).cancelAll();
                }
                return 0L;
            default:
                ((TaskAction) this.target).invoke();
                return -1L;
        }
    }
}
