/*
 * Drains a queue of input buffers from its owner and writes each one, either to an output stream
 * or as a UDP datagram to the loopback address at the owner's port. Mode 0 serves a
 * SocketForwarder and any other mode a SocketRelay; both branches follow the same flow and differ
 * only in owner type and logging. The thread loops while the owner's running flag is set, first
 * writing any buffer an earlier thread left pending. When the loop ends it closes its stream and
 * socket, and if the owner is still running it stops the work controller, keeps the unwritten
 * buffer and asks the owner to restart.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SocketOutThread extends Thread {
    /**
     * Reused for every datagram write: created on the first send, then repointed by setData to
     * each later buffer and length.
     */
    public DatagramPacket packet;
    // 0: owner is a SocketForwarder, otherwise a SocketRelay
    public final int mode;
    public final Object owner;
    public OutputStream output;
    public DatagramSocket socket;

    /**
     * Stream variant: socket stays null, so write goes to the stream.
     */
    public SocketOutThread(Object owner, OutputStream outputStream, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.output = outputStream;
    }

    /**
     * Datagram variant: output stays null, so write sends packets.
     */
    public SocketOutThread(Object owner, DatagramSocket datagramSocket, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.socket = datagramSocket;
    }

    /**
     * Writes the first length bytes of data. The stream is used when set, otherwise a datagram is
     * sent, and with neither the data is dropped without error. An IOException propagates to run,
     * where it ends the loop.
     */
    public final void write(byte[] data, int length) throws IOException {
        switch (this.mode) {
            case 0: {
                OutputStream outputStream = this.output;
                if (outputStream != null) {
                    outputStream.write(data, 0, length);
                } else {
                    DatagramSocket datagramSocket = this.socket;
                    if (datagramSocket != null) {
                        DatagramPacket datagramPacket = this.packet;
                        if (datagramPacket == null) {
                            this.packet = new DatagramPacket(data, length);
                        } else {
                            // set the valid length of the datagram packet
                            datagramPacket.setData(data, 0, length);
                        }
                        this.packet.setAddress(InetAddress.getByName("127.0.0.1"));
                        this.packet.setPort(((SocketForwarder) this.owner).port);
                        datagramSocket.send(this.packet);
                    }
                }
                return;
            }
            default: {
                OutputStream outputStream = this.output;
                if (outputStream != null) {
                    outputStream.write(data, 0, length);
                } else {
                    DatagramSocket datagramSocket = this.socket;
                    if (datagramSocket != null) {
                        DatagramPacket datagramPacket = this.packet;
                        if (datagramPacket == null) {
                            this.packet = new DatagramPacket(data, length);
                        } else {
                            datagramPacket.setData(data, 0, length);
                        }
                        this.packet.setAddress(InetAddress.getByName("127.0.0.1"));
                        // Same addressing as mode 0, with the port taken from the SocketRelay
                        // owner.
                        this.packet.setPort(((SocketRelay) this.owner).port);
                        datagramSocket.send(this.packet);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                DatagramSocket socket = this.socket;
                OutputStream outputStream = this.output;
                // This cast runs before the try, so an owner of the wrong type throws
                // ClassCastException out of run with no cleanup or restart.
                SocketForwarder forwarder = (SocketForwarder) this.owner;
                ForwarderBuffer buffer = null;
                try {
                    AssistLog.logInfo(forwarder.tag, "SocketOutThread start");
                    while (forwarder.running.get()) {
                        // A buffer left by an earlier failed write is sent before any new input,
                        // keeping output order. It is cleared only after write returns, so if it
                        // fails again it stays pending.
                        if (forwarder.pendingBuffer != null) {
                            AssistLog.logInfo(forwarder.tag, "handle the last input data");
                            ForwarderBuffer pending = forwarder.pendingBuffer;
                            this.write(pending.data, pending.length);
                            forwarder.pendingBuffer = null;
                        }

                        try {
                            // The 500 ms timeout makes the loop recheck running at least that
                            // often while the queue is empty; a null result simply loops again.
                            buffer = (ForwarderBuffer) forwarder.inputQueue.poll(500L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged; the loop keeps going while running is
                            // set.
                            AssistLog.logInfo(forwarder.tag, "take input buffer error: " + e);
                            buffer = null;
                        }

                        if (buffer != null) {
                            this.write(buffer.data, buffer.length);
                        }
                    }
                } catch (Exception e) {
                    // A failed write, or any other exception, leaves the loop; buffer still holds
                    // the last polled buffer, which is the one whose write failed unless the
                    // failure came from the pending buffer.
                    AssistLog.logInfo(forwarder.tag, "error=" + e);
                } finally {
                    AssistLog.logInfo(forwarder.tag, "SocketOutThread end");
                    // Both close calls share one try, so a failure closing the stream skips
                    // closing the socket and is only logged.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (Exception e) {
                        AssistLog.logInfo(forwarder.tag, "close socket error: " + e);
                    }

                    // still running: the connection dropped, so stop the work and start over
                    if (forwarder.running.get()) {
                        WorkController controller = forwarder.workController;
                        if (controller != null) {
                            // Clearing the controller's flag stops its work before the restart; a
                            // null controller is skipped.
                            AssistLog.logInfo(((SocketForwarder) controller.owner).tag, "stopWork");
                            ((AtomicBoolean) controller.runningFlag).set(false);
                        }
                        // A pending buffer not yet written, otherwise the most recently polled
                        // buffer, is passed to the next thread, which writes it first.
                        if (forwarder.pendingBuffer == null) {
                            forwarder.pendingBuffer = buffer;
                        }
                        // Reached only while running is still set, so a shutdown that clears
                        // running ends the thread without restarting.
                        forwarder.restart();
                    }
                }
                return;
            }
            // Mirror of mode 0 for a SocketRelay owner, which logs through AppLog instead of
            // Logger.
            default: {
                DatagramSocket socket = this.socket;
                OutputStream outputStream = this.output;
                // As in mode 0, this cast runs before the try, so a wrong owner type throws out of
                // run with no cleanup.
                SocketRelay relay = (SocketRelay) this.owner;
                RelayBuffer buffer = null;
                try {
                    MotoDesktopLog.debug(relay.tag, "SocketOutThread start");
                    while (relay.running.get()) {
                        if (relay.pendingBuffer != null) {
                            MotoDesktopLog.debug(relay.tag, "handle the last input data");
                            RelayBuffer pending = relay.pendingBuffer;
                            this.write(pending.data, pending.length);
                            relay.pendingBuffer = null;
                        }

                        try {
                            buffer = (RelayBuffer) relay.inputQueue.poll(500L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            MotoDesktopLog.debug(relay.tag, "take input buffer error: " + e);
                            buffer = null;
                        }

                        if (buffer != null) {
                            this.write(buffer.data, buffer.length);
                        }
                    }
                } catch (Exception e) {
                    MotoDesktopLog.debug(relay.tag, "error=" + e);
                } finally {
                    MotoDesktopLog.debug(relay.tag, "SocketOutThread end");
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (Exception e) {
                        // Close errors here go to LogMessageBuilder.logError with the exception,
                        // not to the debug log used for the other messages.
                        LogMessageBuilder.logError(e, "close socket error: ", relay.tag);
                    }

                    if (relay.running.get()) {
                        WorkController controller = relay.workController;
                        if (controller != null) {
                            MotoDesktopLog.debug(((SocketRelay) controller.owner).tag, "stopWork");
                            ((AtomicBoolean) controller.runningFlag).set(false);
                        }
                        if (relay.pendingBuffer == null) {
                            relay.pendingBuffer = buffer;
                        }
                        // Same hand-off as mode 0: the relay's pending buffer or the last polled
                        // buffer is kept for the next thread.
                        relay.restart();
                    }
                }
                return;
            }
        }
    }
}
