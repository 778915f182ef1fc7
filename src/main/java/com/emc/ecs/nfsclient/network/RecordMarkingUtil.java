package com.emc.ecs.nfsclient.network;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.RpcStatus;
import com.emc.ecs.nfsclient.rpc.Xdr;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * RPC record marking (RFC 5531 section 11) for the P2P data tunnel socket: each fragment goes out
 * behind a 4-byte header whose top bit marks the last fragment and whose low 31 bits give the
 * fragment length. This is the library's RecordMarkingUtil with the Netty channel replaced by
 * {@link P2pSocketWithWait}.
 */
public class RecordMarkingUtil {

    private static final int LAST_FRAG = 0x80000000;

    private static final int SIZE_MASK = 0x7fffffff;

    /** A fragment carries at most 1 MB of buffers. */
    private static final int MTU_SIZE = 1024 * 1024;

    private static final Logger LOG = LoggerFactory.getLogger(RecordMarkingUtil.class);

    /**
     * Sends the request (its buffer up to the current offset, then its payloads) as record-marked
     * fragments of at most MTU_SIZE bytes.
     */
    static void putRecordMarkingAndSend(P2pSocketWithWait p2p, Xdr xdr) throws RpcException {
        List<ByteBuffer> buffers = new LinkedList<ByteBuffer>();
        buffers.add(ByteBuffer.wrap(xdr.getBuffer(), 0, xdr.getOffset()));
        if (xdr.getPayloads() != null) {
            buffers.addAll(xdr.getPayloads());
        }

        List<ByteBuffer> outBuffers = new ArrayList<ByteBuffer>();
        int bytesToWrite = 0;
        for (ByteBuffer buffer : buffers) {
            if (bytesToWrite + buffer.remaining() > MTU_SIZE) {
                if (outBuffers.isEmpty()) {
                    LOG.error("too big single byte buffer {}", buffer.remaining());
                    throw new IllegalArgumentException(
                            String.format("too big single byte buffer %d", buffer.remaining()));
                } else {
                    sendBuffers(p2p, bytesToWrite, outBuffers, false);
                    bytesToWrite = 0;
                    outBuffers.clear();
                }
            }
            outBuffers.add(buffer);
            bytesToWrite += buffer.remaining();
        }

        if (!outBuffers.isEmpty()) {
            sendBuffers(p2p, bytesToWrite, outBuffers, true);
        }
    }

    /**
     * Joins the fragments of a received record into one Xdr (record markings removed), with the
     * Xdr's xid read from the first word.
     */
    static Xdr removeRecordMarking(byte[] bytes) {
        Xdr toReturn = new Xdr(bytes.length);
        Xdr input = new Xdr(bytes);
        long fragSize;
        boolean lastFragment = false;

        input.setOffset(0);
        int inputOff = input.getOffset();
        while (!lastFragment) {
            fragSize = input.getUnsignedInt();
            lastFragment = isLastFragment(fragSize);
            fragSize = maskFragmentSize(fragSize);
            toReturn.putBytes(input.getBuffer(), input.getOffset(), (int) fragSize);
            inputOff = input.getOffset() + (int) fragSize;
            input.setOffset(inputOff);
        }

        int size = toReturn.getOffset();
        toReturn.setOffset(0);
        int xid = toReturn.getInt();
        toReturn.setXid(xid);
        toReturn.setOffset(0);
        toReturn.setSize(size);
        return toReturn;
    }

    /** Reads the 4 bytes at offset as a big-endian unsigned 32-bit value. */
    static long getUint32(byte[] bytes, int offset) {
        return ((long) (bytes[offset] & 0xff) << 24)
                | ((long) (bytes[offset + 1] & 0xff) << 16)
                | ((long) (bytes[offset + 2] & 0xff) << 8)
                | (long) (bytes[offset + 3] & 0xff);
    }

    static boolean isLastFragment(long recordMarking) {
        return (recordMarking & LAST_FRAG) != 0;
    }

    static long maskFragmentSize(long recordMarking) {
        return recordMarking & SIZE_MASK;
    }

    private static void sendBuffers(P2pSocketWithWait p2p, int bytesToWrite, List<ByteBuffer> buffers, boolean isLast)
            throws RpcException {
        ByteBuffer recordMarking = ByteBuffer.allocate(4);
        if (isLast) {
            recordMarking.putInt(bytesToWrite | LAST_FRAG);
        } else {
            recordMarking.putInt(bytesToWrite);
        }
        recordMarking.rewind();
        buffers.add(0, recordMarking);

        // One write per fragment, so the header and its data are not split between writers.
        byte[] fragment = new byte[bytesToWrite + 4];
        int off = 0;
        for (ByteBuffer buffer : buffers) {
            ByteBuffer b = buffer.duplicate();
            int len = b.remaining();
            b.get(fragment, off, len);
            off += len;
        }
        buffers.remove(0);
        if (p2p.P2pWrite(fragment, 0, fragment.length) < 0) {
            throw new RpcException(RpcStatus.NETWORK_ERROR, "P2pWrite failed, " + fragment.length + " bytes");
        }
    }
}
