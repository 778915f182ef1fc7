/*
 * Wraps one Dt2SocketJni and turns its partial reads and writes into loops that move the full
 * requested length. Failed poll, read and write calls are counted, and isNetworkError() reports
 * whether any has happened. The class also keeps a FIFO of Xdr records with a parallel list of
 * absolute deadlines. pushback appends to it, getOldestXdr peeks at the head, and the erease
 * methods remove entries, all under the xdrList lock.
 */
package com.emc.ecs.nfsclient.network;

import com.emc.ecs.nfsclient.rpc.Xdr;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class P2pSocketWithWait {

  private static final Logger                   LOG       = LoggerFactory.getLogger(P2pSocketWithWait.class);
  private static final int                       closeWaitTime = 20;
  private final Object                           writeLock = new Object();
  private final Object                           readLock  = new Object();
  private Dt2SocketJni                           p2pSocket = new Dt2SocketJni();

  private boolean                                canRead   = false;
  private boolean                                canWrite  = false;
  /**
   * Never reset, so one failure makes isNetworkError() true for the life of the object.
   */
  private int                                    networkError = 0;

  /**
   * Entry i here pairs with deadline i in timeOutList; both lists change only while holding the
   * xdrList lock, which keeps them aligned.
   */
  private final List<Xdr>                        xdrList   = new ArrayList<Xdr>();
  private final List<Long>                       timeOutList   = new ArrayList<Long>();

  private long                                   startTime;
  private long                                   endTime;

  public long CreateP2pSocket(Dt2SocketJni.Dt2SocketOptions socket_opt) {
    return p2pSocket.CreateP2pSocket(socket_opt);
  }

  public int P2pBind(String ip, int port) {
    return p2pSocket.P2pBind(ip, port);
  }

  public int P2pConnect(String ip, int port) {
    return p2pSocket.P2pConnect(ip, port);
  }

  public int P2pPoll(Dt2SocketJni.PollEvent event, int timeout) {
    int ret = p2pSocket.P2pPoll(event, timeout);
    if (ret < 0) {
      networkError++;
    }
    return ret;
  }

  public int P2pRead(byte[] data, int offset, int datalen) {
    if (p2pSocket == null) {
      return -1;
    }

    int totalDatalen = 0;
    int processedDatalen = 0;
    // With datalen 100, native reads of 60 and then 40 start at offset and offset+60 and return
    // 100; a datalen of 0 makes no native call and returns 0.
    while (totalDatalen < datalen) {
      processedDatalen = p2pSocket.P2pRead(data, offset + totalDatalen, datalen - totalDatalen);
      // A zero or negative result is returned as is, and the count of bytes already read is
      // dropped.
      if (processedDatalen <= 0) {
        networkError++;
        LOG.info("P2pReaderror ");
        return processedDatalen;
      }
      totalDatalen += processedDatalen;
    }

    return totalDatalen;
  }

  public int P2pSetConnTimeout(int timeOut) {
    return p2pSocket.P2pSetConnTimeout(timeOut);
  }

  public int P2pWrite(byte[] data, int offset, int datalen) {
    if (p2pSocket == null) {
      return -1;
    }
    int totalDatalen = 0;
    int processedDatalen = 0;
    // Same loop as P2pRead: a zero or negative native result is returned at once and counted as an
    // error.
    while (totalDatalen < datalen) {
      processedDatalen = p2pSocket.P2pWrite(data, offset + totalDatalen, datalen - totalDatalen);
      if (processedDatalen <= 0) {
        networkError++;
        return processedDatalen;
      }
      totalDatalen += processedDatalen;
    }
    return totalDatalen;
  }

  public int close() {
    return p2pSocket.close();
  }

  /**
   * Drops the head of both lists together; empty lists stay unchanged.
   */
  public void ereaseOldestXdr() {
    synchronized (xdrList) {
      if (xdrList.size() > 0) {
        xdrList.remove(0);
      }
      if (timeOutList.size() > 0){
        timeOutList.remove(0);
      }
    }
  }

  public void ereaseXdr(Xdr xdrToDelete) {
    synchronized (xdrList) {
      int idToDelete = -1;
      int idCur = 0;
      Iterator<Xdr> iter = xdrList.iterator();
      while (iter.hasNext()) {
        Xdr xdr = iter.next();
        // Matches by identity, not equals, and stops at the first match.
        if (xdr == xdrToDelete) {
          idToDelete = idCur;
          break;
        }
        idCur++;
      }

      // When no match was found, idToDelete stays -1 and nothing is removed.
      if (xdrList.size() > idToDelete && idToDelete >=0){
        xdrList.remove(idToDelete);
      }
      if (timeOutList.size() > idToDelete && idToDelete >=0) {
        timeOutList.remove(idToDelete);
      }
    }
  }

  /**
   * Peeks without removing, so the caller must call ereaseOldestXdr or ereaseXdr to dequeue the
   * entry.
   */
  public Xdr getOldestXdr() {
    synchronized (xdrList) {
      if (xdrList.size() <= 0) {
        return null;
      }
      return xdrList.get(0);
    }
  }

    public boolean isClosed() {
        return p2pSocket.isClosed();
    }

    public boolean isNetworkError() {
      return networkError > 0;
    }

    public void pushback(Xdr xdr, long timeOutMS){
      synchronized (xdrList) {
        xdrList.add(xdr);
        // Stores an absolute deadline: a time of 1000 ms plus a timeout of 300 ms gives 1300.
        timeOutList.add(System.currentTimeMillis() + timeOutMS);
      }
    }

    public void setTimeout(long timeoutMs){
      // endTime is now plus the timeout, for example 1000 + 500 = 1500.
      startTime = System.currentTimeMillis();
      endTime = startTime + timeoutMs;
    }
}
