/*
 * Holds one request/reply pair as two fixed 1 MiB big-endian buffers. The input side is filled
 * from outside through getInput and then bounded with setInputSize, after which read, readInt,
 * readLong and skip consume it from a moving index. The output side is appended to by the write
 * methods, moved by seek, sized by its highest written offset and emptied by reset.
 */
package com.lenovo.nfsserver.socket;

import com.lenovo.nfsserver.IInputStream;
import com.lenovo.nfsserver.IOutputStream;
import com.lenovo.nfsserver.utils.LogUtils;

import java.nio.ByteBuffer;

public class SocketStream implements ISocketStream, IInputStream, IOutputStream {

  private static final String TAG = SocketStream.class.getSimpleName();

  /**
   * 1,048,576 bytes; NFSSocket2 also uses it as the upper bound for a fragment length.
   */
  public static final int MAXDATA = 1 * 1024 * 1024;

  private int m_nInBufferIndex = 0;
  private int m_nInBufferSize = 0;
  private int m_nOutBufferIndex = 0;
  /**
   * High-water mark of written output, so seeking back to patch earlier bytes does not shrink what
   * is sent.
   */
  private int m_nOutBufferSize = 0;

  /**
   * Scratch arrays reused by every int and long read and write on this instance.
   */
  private byte[] pIntegerBuffer = new byte[4];
  private byte[] pLongBuffer = new byte[8];

  private ByteBuffer m_pInBuffer = ByteBuffer.allocate(MAXDATA);
  private ByteBuffer m_pOutBuffer = ByteBuffer.allocate(MAXDATA);

  // 本方法将buffer中nSize大小的数据写入到输出缓冲区的当前位置
  @Override
  public void write(byte[] buffer, int nSize) {
    // Writes past the end are truncated: at index 1,048,570 a 10-byte write copies only 6 bytes.
    if (m_nOutBufferIndex + nSize > MAXDATA) {
      nSize = MAXDATA - m_nOutBufferIndex;
      LogUtils.d(TAG, "write: m_nOutBufferIndex + nSize > MAXDATA");
    }
    try {
        int pos = m_nOutBufferIndex;
        System.arraycopy(buffer, 0, m_pOutBuffer.array(), pos, nSize);
    } catch (Exception e) {
      LogUtils.i(TAG, "m_pOutBuffer released!" + e);
      return;
    }

    m_nOutBufferIndex += nSize;
    if (m_nOutBufferIndex > m_nOutBufferSize) {
      m_nOutBufferSize = m_nOutBufferIndex;
    }
  }

  @Override
  public void write(int nValue) {
    // ByteBuffer's default big-endian order puts the most significant byte first, so 1 becomes 00
    // 00 00 01.
    ByteBuffer.wrap(pIntegerBuffer).putInt(nValue);

    write(pIntegerBuffer, 4);
  }

  @Override
  public int getBufferSize() {
    return MAXDATA;
  }

  @Override
  public ByteBuffer getInput() {
    return m_pInBuffer;
  }

  @Override
  public ByteBuffer getOutput() {
    return m_pOutBuffer;
  }

  @Override
  public int getOutputSize() {
    return m_nOutBufferSize;
  }

  @Override
  public int getPosition() {
    return m_nOutBufferIndex;
  }

  @Override
  public int getSize() {
    return m_nInBufferSize - m_nInBufferIndex;
  }

  // 本方法将缓冲区中接下来nSize大小的一段数据读到buffer中，读出同时调整指针
  @Override
  public int read(byte[] buffer, int nSize) {
    // Reads are clamped to the bytes left: asking for 8 with 3 left copies 3.
    if (nSize > m_nInBufferSize - m_nInBufferIndex) {
      nSize = m_nInBufferSize - m_nInBufferIndex;
    }
    try {
        System.arraycopy(m_pInBuffer.array(), m_nInBufferIndex, buffer, 0, nSize);
    } catch (Exception e) {
        LogUtils.i(TAG, "m_pInBuffer released!" + e);
        return 0;
    }

    m_nInBufferIndex += nSize;
    return nSize;
  }

  @Override
  public int readInt() {
    // A short read still moves past the bytes it copied before 0 is returned.
    if (read(pIntegerBuffer, 4) < 4) {
      LogUtils.d(TAG, "readInt: fewer than 4 bytes left in input");
      return 0;
    }

    return ByteBuffer.wrap(pIntegerBuffer).getInt();
  }

  @Override
  public long readLong() {
    if (read(pLongBuffer, 8) < 8) {
      LogUtils.d(TAG, "readLong: fewer than 8 bytes left in input");
      return 0;
    }

    return ByteBuffer.wrap(pLongBuffer).getLong(0);
  }

  @Override
  public void reset() {
    // Only the output side is cleared; the input side is reset by setInputSize.
    m_nOutBufferSize = m_nOutBufferIndex = 0;
  }

  @Override
  public void seek(int distance, int directon) {
    // Direction 0 sets an absolute position, 1 moves from the current one and 2 counts from the
    // output size; other values do nothing. The size grows only when a later write passes it.
    if (directon == 0) {
      m_nOutBufferIndex = distance;
    } else if (directon == 1) {
      m_nOutBufferIndex += distance;
    } else if (directon == 2) {
      m_nOutBufferIndex = m_nOutBufferSize + distance;
    }
  }

  @Override
  public void setInputSize(int nSize) {
    // Rewinds reading to offset 0 without touching the buffer contents.
    m_nInBufferIndex = 0;
    m_nInBufferSize = nSize;
  }

  // 跳过多少字节的数据
  @Override
  public int skip(int nSize) {
    if (nSize > m_nInBufferSize - m_nInBufferIndex) {
      nSize = m_nInBufferSize - m_nInBufferIndex;
    }
    m_nInBufferIndex += nSize;
    return nSize;
  }

  @Override
  public void writeLong(long nValue) {
    ByteBuffer.wrap(pLongBuffer).putLong(nValue);

    write(pLongBuffer, 8);
  }
}
