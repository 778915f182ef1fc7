/*
 * Adapts the accessory's file streams to the Tunnel_Conn interface. read and write pass bytes
 * straight through inputStream and outputStream, while onOpen, onRemoteMsg and close forward
 * events to the AccNetStateMachine in connectionModel. onOpen parses the peer's info bytes as an
 * AccDevice, stores it on the state machine and hands it to each connecting model's
 * timeoutHandler. close drops that device again. The owner must set the stream fields before read
 * or write; close nulls them, so a read after close throws NullPointerException.
 */
package com.motorola.mobiledesktop;

import android.os.Message;
import android.os.ParcelFileDescriptor;

import api.Tunnel_Conn;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.AccDevice;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Tunnel over the accessory file streams. Events are forwarded to the accessory state machine
 * (RdpNetworkManager's UsbHelper role) held in connectionModel.
 */
public final class AccessoryTunnelConnection implements Tunnel_Conn {
    public AccNetStateMachine connectionModel;
    public ExecutorService executor;
    public FileInputStream inputStream;
    public String localDisplayName;
    public String localIdentity;
    public FileOutputStream outputStream;
    public ParcelFileDescriptor parcelDescriptor;
    public String remoteDisplayName;
    public String remoteIdentity;
    /**
     * Reported as is by tunnelId; it stays 0 unless the owner assigns it.
     */
    public long tunnelIdentifier = 0;
    /**
     * No method of this class sets it to true; close clears it first.
     */
    public boolean open = false;

    @Override
    public final void close() throws IOException {
        // Each close call may throw, and the exception propagates at once, before the later fields
        // are cleared and before the state machine gets its message.
        this.open = false;

        if (this.inputStream != null) {
            this.inputStream.close();
            this.inputStream = null;
        }

        if (this.outputStream != null) {
            this.outputStream.close();
            this.outputStream = null;
        }

        if (this.parcelDescriptor != null) {
            this.parcelDescriptor.close();
            this.parcelDescriptor = null;
        }

        if (this.connectionModel != null) {
            AccNetStateMachine h = this.connectionModel;
            h.accDevice = null;
            // Clears the accessory device before MSG_ACC_DISCONNECTED (8) is sent.
            h.sendMessage(8);
        }
    }

    @Override
    public final String localId() {
        return this.localIdentity;
    }

    @Override
    public final byte[] localInfo() {
        return null;
    }

    @Override
    public final String localName() {
        return this.localDisplayName;
    }

    @Override
    public final void onOpen(String remoteId, String remoteName, byte[] info) {
        this.remoteIdentity = remoteId;
        this.remoteDisplayName = remoteName;

        if (this.connectionModel != null) {
            // info is decoded with the platform default charset and parsed as AccDevice JSON.
            // MSG_ACC_CONNECTED (7) is sent before parsing, so it is already sent if Gson throws.
            String jsonStr = new String(info);
            AccNetStateMachine h = this.connectionModel;
            h.log("onOpen:" + jsonStr);
            h.sendMessage(7);
            // Gson returns null for empty input, so empty info leaves accDevice null, and each
            // connector then receives a null device.
            h.accDevice = new Gson().fromJson(jsonStr, AccDevice.class);

            // Each connecting model gets the same parsed device as the obj of a message with what
            // 4, posted to its timeoutHandler, so the connect work runs on that handler's thread
            // rather than here.
            for (ValueHolder2 connector : (ArrayList<ValueHolder2>) h.host.connectingModels) {
                AccDevice device = h.accDevice;
                MotoDesktopLog.debug("USBConnectingModel", "start connect by acc device");
                UsbConnectingModel model = connector.value;
                Message m = model.timeoutHandler.obtainMessage(4);
                m.obj = device;
                model.timeoutHandler.sendMessage(m);
            }
        }
    }

    @Override
    public final void onRemoteMsg(String remoteId, byte[] data) {
        // Remote messages are dropped when there is no state machine or no connectivityState.
        // Otherwise data is decoded with the default charset and handed, with code 22, to a
        // ScanTask2 run on the delegate's executor, so this callback does not wait for the work.
        if (this.connectionModel != null) {
            String jsonStr = new String(data);
            ConnectivityState c = (this.connectionModel).host.connectivityState;
            if (c != null) {
                // The payload must be an R4AccDelegate; any other type throws ClassCastException
                // here.
                R4AccDelegate state = (R4AccDelegate) c.payload;
                state.executor.execute(new ScanTask2(c, jsonStr, 22));
            }
        }
    }

    /**
     * Returns the count from FileInputStream.read, or -1 at end of stream.
     */
    @Override
    public final long read(byte[] bytes) throws IOException {
        // The engine reads the link from the accessory's input stream.
        return this.inputStream.read(bytes);
    }

    @Override
    public final long tunnelId() {
        return this.tunnelIdentifier;
    }

    @Override
    public final long tunnelType() {
        return 0;
    }

    /**
     * Writes the whole buffer and flushes, then returns its length. A failure whose text contains
     * EIO waits 50 ms and tries again. The throw condition is count > 20, so the twenty-first
     * failure throws: one first attempt plus at most 20 retries. Any other error closes
     * outputStream and rethrows.
     */
    @Override
    public final long write(byte[] bArr) throws IOException, InterruptedException {
        int count = 0;
        while (true) {
            count++;
            try {
                this.outputStream.write(bArr);
                this.outputStream.flush();
                return (long) bArr.length;
            } catch (IOException e) {
                MotoDesktopLog.warnNoDetail("AccConn", "write usb  error: " + e);
                String errorMessage = e.toString();
                // Only EIO errors are retried, up to 20 attempts
                if (count > 20 || !errorMessage.contains("EIO")) {
                    this.outputStream.close();
                    e.printStackTrace();
                    throw e;
                }
                // An interrupt during this pause ends the loop with InterruptedException, which
                // write declares.
                Thread.sleep(50);
                MotoDesktopLog.warnNoDetail("AccConn", "write outputStream again, try count:" + count);
            }
        }
    }
}
