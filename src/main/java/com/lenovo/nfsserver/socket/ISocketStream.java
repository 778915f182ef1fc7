/*
 * Input and output byte buffers for one socket, with sizes and reset.
 */
package com.lenovo.nfsserver.socket;

import java.nio.ByteBuffer;

public interface ISocketStream {
    ByteBuffer getInput();
    ByteBuffer getOutput();

    int getOutputSize();
    int getBufferSize();

    void setInputSize(int size);

    void reset();
}
