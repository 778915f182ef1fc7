package com.emc.ecs.nfsclient.rpc;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * XDR (RFC 4506) reader and writer over one byte buffer: big-endian 4-byte units, opaque data and
 * strings as a length followed by the bytes padded to a multiple of 4, plus payload buffers sent
 * after the buffer (the data of a WRITE). This tree's copy takes the place of nfs-client's class of
 * the same name, with the same members, and adds what this product's client needs: an error flag
 * raised when a reply is read past its end (a truncated directory entry is marked, not thrown),
 * and growing the buffer for a large request (remove-files sends a JSON list of paths).
 */
public class Xdr {
    private byte[] _buffer;
    private int _size;
    private int _offset;
    private int _xid;
    private List<ByteBuffer> _payloads;
    private int _payloadsSize;
    private boolean _error;

    private static int BLOCK_SIZE = 4;
    private static final byte[] MAXIMUM_TERMINAL_PADDING = new byte[BLOCK_SIZE];

    public Xdr(int size) {
        _buffer = new byte[size];
        _size = size;
        _offset = 0;
    }

    public Xdr(byte[] bytes) {
        _buffer = bytes.clone();
        _size = bytes.length;
        _offset = 0;
    }

    /** Moves past len bytes and their padding. */
    public void skip(int len) {
        _offset += len;
        _offset += getBytesOfPadding(len);
    }

    public byte[] getBuffer() {
        return _buffer.clone();
    }

    public int getOffset() {
        return _offset;
    }

    public void setOffset(int offset) {
        _offset = offset;
    }

    public int getSize() {
        return _size;
    }

    public void setSize(int size) {
        _size = size;
    }

    /** True once a read asked for more bytes than the buffer holds. */
    public boolean isError() {
        return _error;
    }

    /** Grows the buffer to at least size bytes, keeping what was written. */
    public void reallocBuffer(int size) {
        if (size > _buffer.length) {
            byte[] buffer = new byte[size];
            System.arraycopy(_buffer, 0, buffer, 0, _buffer.length);
            _buffer = buffer;
        }
        if (size > _size) {
            _size = size;
        }
    }

    public int getInt() {
        if (!canRead(BLOCK_SIZE)) {
            return 0;
        }
        return (_buffer[_offset++] & 0xff) << 24
                | (_buffer[_offset++] & 0xff) << 16
                | (_buffer[_offset++] & 0xff) << 8
                | (_buffer[_offset++] & 0xff);
    }

    public void putInt(int i) {
        _buffer[_offset++] = (byte) (i >>> 24);
        _buffer[_offset++] = (byte) (i >>> 16);
        _buffer[_offset++] = (byte) (i >>> 8);
        _buffer[_offset++] = (byte) i;
    }

    public long getUnsignedInt() {
        return ((long) getInt()) & 0xffffffffL;
    }

    public void putUnsignedInt(long i) {
        putInt((int) (i & 0xffffffffL));
    }

    public long getLong() {
        return ((long) getInt()) << 32 | (((long) getInt()) & 0xffffffffL);
    }

    public void putLong(long i) {
        putInt((int) (i >>> 32));
        putInt((int) i);
    }

    public boolean getBoolean() {
        return getInt() != 0;
    }

    public void putBoolean(boolean b) {
        putInt(b ? 1 : 0);
    }

    public float getFloat() {
        return Float.intBitsToFloat(getInt());
    }

    public void putFloat(float f) {
        putInt(Float.floatToIntBits(f));
    }

    public String getString() {
        int len = getInt();
        if (!canRead(len)) {
            return "";
        }
        String s = new String(_buffer, _offset, len, RpcRequest.CHARSET);
        skip(len);
        return s;
    }

    public void putString(String s) {
        putByteArray(s.getBytes(RpcRequest.CHARSET));
    }

    /** Opaque data; a length of 0 gives null. */
    public byte[] getByteArray() {
        int len = getInt();
        if (!canRead(len)) {
            return null;
        }
        byte[] bytes = len == 0 ? null : new byte[len];
        getBytes(len, bytes, 0);
        return bytes;
    }

    /** Copies len bytes into bytes at offset and moves past them and their padding. */
    public void getBytes(int len, byte[] bytes, int offset) {
        if (len > 0 && canRead(len)) {
            System.arraycopy(_buffer, _offset, bytes, offset, len);
            skip(len);
        }
    }

    public void putByteArray(byte[] bytes) {
        putByteArray(bytes, 0, bytes.length);
    }

    public void putByteArray(byte[] bytes, int len) {
        putByteArray(bytes, 0, len);
    }

    public void putByteArray(byte[] bytes, int offset, int len) {
        putInt(len);
        putBytes(bytes, offset, len);
    }

    public void putByteArray(Xdr xdr) {
        putByteArray(xdr.getBuffer(), xdr.getOffset());
    }

    /** Raw bytes (no length) followed by their padding. */
    public void putBytes(byte[] bytes, int offset, int len) {
        System.arraycopy(bytes, offset, _buffer, _offset, len);
        skip(len);
    }

    public int getXid() {
        return _xid;
    }

    public void setXid(int xid) {
        _xid = xid;
    }

    /** Writes the payloads' total length here; the payloads themselves go out after the buffer. */
    public void putPayloads(List<ByteBuffer> payloads, int size) {
        putInt(size);
        addPayloads(payloads, size);
    }

    /** Adds payloads that go out after the buffer, with no length written for them. */
    private void addPayloads(List<ByteBuffer> payloads, int size) {
        if (_payloads == null) {
            _payloads = payloads;
        } else {
            _payloads.addAll(payloads);
        }
        _payloadsSize += size;
    }

    public List<ByteBuffer> getPayloads() {
        ByteBuffer padding = getTerminalPadding();
        if (padding != null) {
            List<ByteBuffer> paddings = new java.util.ArrayList<ByteBuffer>(1);
            paddings.add(padding);
            addPayloads(paddings, padding.remaining());
        }
        return _payloads;
    }

    ByteBuffer getTerminalPadding() {
        int padding = getBytesOfPadding(_offset + _payloadsSize);
        if (padding == 0) {
            return null;
        }
        return ByteBuffer.wrap(MAXIMUM_TERMINAL_PADDING, 0, padding);
    }

    private boolean canRead(int len) {
        if (len < 0 || _offset + len > _size) {
            _error = true;
            return false;
        }
        return true;
    }

    private static int getBytesOfPadding(int len) {
        return (BLOCK_SIZE - len % BLOCK_SIZE) % BLOCK_SIZE;
    }
}
