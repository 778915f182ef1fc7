package com.lenovo.nfsserver.prog;

import static org.junit.Assert.assertEquals;

import com.lenovo.nfsserver.socket.SocketStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The portmapper answers GETPORT from its table, as an NFS client's first call asks it. */
@RunWith(RobolectricTestRunner.class)
public class PortmapProgTest {

    private static int getPort(PortmapProg portmap, int prog) {
        SocketStream stream = new SocketStream();
        stream.getInput().putInt(0, prog).putInt(4, 3).putInt(8, 6).putInt(12, 0);
        stream.setInputSize(16);
        ProcessParam param = new ProcessParam();
        param.nProc = 3;
        assertEquals(0, portmap.process(stream, stream, param));
        assertEquals(4, stream.getOutputSize());
        return stream.getOutput().getInt(0);
    }

    @Test
    public void getPortAnswersTheRegisteredPortAndZeroForUnknownPrograms() {
        PortmapProg portmap = new PortmapProg();
        portmap.set(100005, 2049);
        assertEquals(2049, getPort(portmap, 100005));
        assertEquals(0, getPort(portmap, 100003));
        assertEquals(0, getPort(portmap, 200000));
    }

    @Test
    public void unknownProcedureIsRefused() {
        ProcessParam param = new ProcessParam();
        param.nProc = 9;
        SocketStream stream = new SocketStream();
        assertEquals(2, new PortmapProg().process(stream, stream, param));
    }
}
