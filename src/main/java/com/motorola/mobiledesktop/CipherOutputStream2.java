package com.motorola.mobiledesktop;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.modes.AEADCipher;

/**
 * A CipherOutputStream is composed of an OutputStream and a Cipher so
 * that write() methods first process the data before writing them out
 * to the underlying OutputStream.
 * <p>
 * This class adds no functionality to the underlying output stream,
 * except for the specializations of the write methods. In addition to
 * the wrapped stream being flushed, when close is called, the cipher's
 * doFinal method will be called to flush any remaining buffered bytes
 * through the cipher, and the resulting bytes passed to the wrapped stream. The
 * wrapped stream will then be closed.
 * </p>
 */
public final class CipherOutputStream2
    extends FilterOutputStream
{
    /**
     * Each constructor sets exactly one of these and leaves the others null. Every method checks
     * AEAD first, then block, then stream.
     */
    public AEADCipher       aeadCipher;
    public BufferedBlockCipher       blockCipher;
    public StreamCipher streamCipher;

    /**
     * Scratch buffer for cipher output. It grows on demand, never shrinks, and is reused across
     * writes.
     */
    public byte[] buffer;
    public final byte[] singleByte = new byte[1];

    /**
     * Constructs an output stream filter from a stream cipher.
     * 
     * @param output
     *            a stream.
     * @param cipher
     *            a stream cipher.
     */
    public CipherOutputStream2(OutputStream output, StreamCipher cipher)
    {
        super(output);

        this.streamCipher = cipher;
    }

    /**
     * Constructs an output stream filter from a block cipher.
     * 
     * @param output
     *            a stream.
     * @param cipher
     *            a cipher.
     */
    public CipherOutputStream2(OutputStream output, BufferedBlockCipher cipher)
    {
        super(output);

        this.blockCipher = cipher;
    }

    public CipherOutputStream2(OutputStream output, AEADCipher cipher)
    {
        super(output);

        this.aeadCipher = cipher;
    }

    /**
     * Closes this output stream and releases any system resources associated with this stream.
     */
    @Override
    public final void close()
    {
        try
        {
            Throwable exception = null;

            // Sizes the buffer for whatever the cipher still holds, with no new input.
            ensureBufferCapacity(0, true);

            try
            {
                // keeps the catch of the checked DataException below legal
                if (false)
                {
                    throw (DataException) null;
                }
                int length = 0;
                // doFinal writes the remaining output from offset 0. A stream cipher has nothing
                // pending, so it is only reset and length stays 0.
                if (aeadCipher != null)
                {
                    length = aeadCipher.doFinal(buffer, 0);
                }
                else
                if (blockCipher != null)
                {
                    length = blockCipher.doFinal(buffer, 0);
                }
                else
                if (streamCipher != null)
                {
                    streamCipher.reset();
                }

                // Write out any remaining buffered output.
                if (length != 0)
                {
                    out.write(buffer, 0, length);
                }
            }
            catch (DataException e)
            {
                exception = new ProxyException("Error finalising cipher data", e);
            }
            catch (Exception e)
            {
                exception = new WrappedIOException2("Error closing stream: ",  e);
            }

            // Explicitly flush here to ensure everything has been passed
            // to the underlying stream before we close it
            try
            {
                flush();
                out.close();
            }
            catch (IOException e)
            {
                // Flush and close are attempted even after a cipher failure. When both fail, the
                // cipher exception is the one thrown.
                if (exception == null)
                {
                    exception = e;
                }
            }

            if (exception != null)
            {
                throw (IOException)exception;
            }
        }
        catch (Throwable thrown)
        {
            // sneakyThrow lets checked exceptions escape, since close declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ensure the buffer has at least sufficient capacity for the cipher output.
     *
     * @param increment the size of any pending input.
     * @param isFinal whether this is the final block
     */
    public final void ensureBufferCapacity(int increment, boolean isFinal)
    {
        int bufLen = increment;
        // The final size also counts data the cipher has buffered, while the update size covers
        // only what one processBytes call can emit. A stream cipher outputs one byte per input
        // byte, so increment is used as is.
        if (isFinal)
        {
            if (aeadCipher != null)
            {
                bufLen = aeadCipher.getOutputSize(increment);
            }
            else
            if (blockCipher != null)
            {
                bufLen = blockCipher.getOutputSize(increment);
            }
        }
        else
        {
            if (aeadCipher != null)
            {
                bufLen = aeadCipher.getUpdateOutputSize(increment);
            }
            else
            if (blockCipher != null)
            {
                bufLen = blockCipher.getUpdateOutputSize(increment);
            }
        }

        if (buffer == null || buffer.length < bufLen)
        {
            buffer = new byte[bufLen];
        }
    }

    /**
     * Flushes this output stream by forcing any buffered output bytes that
     * have already been processed by the encapsulated cipher object to be
     * written out.
     *
     * <p>Any bytes buffered by the encapsulated cipher
     * and waiting to be processed by it will not be written out. For example,
     * if the encapsulated cipher is a block cipher, and the total number of
     * bytes written using one of the <code>write</code> methods is less than
     * the cipher's block size, no bytes will be written out.</p>
     */
    @Override
    public final void flush()
    {
        try
        {
            out.flush();
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes data to the underlying stream after it is
     * processed by the encapsulated cipher.
     * 
     * @param byteValue
     *            the byte to write.
     * @exception IOException
     *                if an I/O error occurs.
     */
    @Override
    public final void write(int byteValue)
        throws IOException
    {
        singleByte[0] = (byte)byteValue;

        // A stream cipher maps one byte to one byte, so it skips the buffer. Other ciphers go
        // through the array path.
        if (streamCipher != null)
        {
            out.write(streamCipher.returnByte(singleByte[0]));
        }
        else
        {
            write(singleByte, 0, singleByte.length);
        }
    }

    @Override
    public final void write(byte[] buffer)
        throws IOException
    {
        write(buffer, 0, buffer.length);
    }

    /**
     * Writes data to the underlying stream after it is
     * processed by the encapsulated cipher.
     *
     * @param  buffer the data
     * @param  offset     the start offset in the data
     * @param  length    the number of bytes to write
     * @exception IOException if an I/O error occurs.
     */
    @Override
    public final void write(
        byte[]  buffer,
        int     offset,
        int     length)
        throws IOException
    {
        // The parameter buffer is the input; this.buffer receives the cipher output.
        ensureBufferCapacity(length, false);

        int      outLength;

        if (aeadCipher != null)
        {
            // Block and AEAD ciphers may hold input back and return 0; nothing is written then.
            if ((outLength = aeadCipher.processBytes(buffer, offset, length, this.buffer, 0)) != 0)
            {
                out.write(this.buffer, 0, outLength);
            }
        }
        else
        if (blockCipher != null)
        {
            if ((outLength = blockCipher.processBytes(buffer, offset, length, this.buffer, 0)) != 0)
            {
                out.write(this.buffer, 0, outLength);
            }
        }
        else
        {
            // A stream cipher emits exactly length bytes, so length is written without using a
            // return value.
            streamCipher.processBytes(buffer, offset, length, this.buffer, 0);

            out.write(this.buffer, 0, length);
        }
    }

    // Rethrows a checked exception from methods that do not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
