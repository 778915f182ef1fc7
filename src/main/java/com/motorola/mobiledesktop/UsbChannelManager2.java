/*
 * Splits an incoming USB byte stream into framed packets and routes each one to a per-channel
 * UsbChannel2. One shared instance receives raw bytes through onUsbInput. Bytes that do not yet
 * form whole packets are kept in a pending buffer and joined with later input. Each packet is
 * looked up by its channel and session ids, and a channel is created the first time an unknown
 * pair appears. For mode 0 channels the manager keeps delivery in order, tracks missing data ids
 * and handles retransmit requests and remote acknowledgements. setUsbChannelProvider must run with
 * a provider before input arrives, because it creates the packet context, starts the handler
 * thread that channels and delayed tasks use, and subscribes this manager to input.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.usbproxy.UsbChannelProvider;
import com.motorola.mobiledesktop.connectivity.usbproxy.UsbChannelStateListener;
import com.motorola.mobiledesktop.connectivity.usbproxy.UsbInputListener;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Registered with the provider as its input listener in setUsbChannelProvider, so onUsbInput runs
 * for every chunk the provider reads.
 */
public final class UsbChannelManager2 implements UsbInputListener {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before the constructor and field setup are visible.
     */
    public static volatile UsbChannelManager2 instance;
    /**
     * Passed into every UsbPacket built while decoding; replaced whenever a non-null provider is
     * set, using that provider's protocol version.
     */
    public UsbDataPacket cryptoContext;
    // Open channels keyed by "channelId-sessionId"
    public ConcurrentHashMap channels;
    /**
     * Notified with the connected flag at the end of every setUsbChannelProvider call; that
     * iteration runs under the method's lock.
     */
    public HashSet stateListeners;
    // Bytes that could not be decoded yet, prepended to the next input
    public byte[] pendingBuffer;
    public UsbChannelProvider provider;
    /**
     * Only setUsbChannelProvider changes this: true after a provider is attached, false after it
     * is removed.
     */
    public boolean connected;
    /**
     * One looper shared by all channels' handlers and by stateSyncHandler; quitting it on
     * disconnect stops all of them together.
     */
    public HandlerThread stateSyncThread;
    public WccMessageHandler stateSyncHandler;

    /**
     * Lazily builds the singleton with no provider, so createChannel and onUsbInput cannot do
     * useful work until setUsbChannelProvider supplies one.
     */
    public static final UsbChannelManager2 getInstance() {
        if (instance == null) {
            synchronized (UsbChannelManager2.class) {
                if (instance == null) {
                    // Fields are filled in on a local object before it is published to the
                    // volatile field, so no caller sees a null map or set.
                    UsbChannelManager2 usbChannelManager2 = new UsbChannelManager2();
                    usbChannelManager2.channels = new ConcurrentHashMap();
                    usbChannelManager2.stateListeners = new HashSet();
                    usbChannelManager2.connected = false;
                    instance = usbChannelManager2;
                }
            }
        }
        return instance;
    }

    /**
     * Builds, starts and registers a channel. It needs a provider and a started stateSyncThread,
     * because it reads the provider's version and the thread's looper. Every channel gets a reader
     * thread and a handler on the shared looper; only mode 0 channels also get the retransmit
     * cache and timeout holder that onUsbInput relies on.
     */
    public final UsbChannel2 createChannel(int channelId, int sessionId, int mode) {
        UsbChannelProvider usbChannelProvider = this.provider;
        UsbChannel2 usbChannel2 = new UsbChannel2();
        usbChannel2.tag = UsbChannel2.class.getSimpleName();
        usbChannel2.taskQueue = new LinkedBlockingQueue();
        usbChannel2.lastStatus = -1;
        usbChannel2.sequenceIds = new ArrayList();
        usbChannel2.pendingTasks = new ArrayList();
        usbChannel2.isActiveFlag = false;
        usbChannel2.released = false;
        // Channel id, session id and mode are appended to the log tag, so every log line from this
        // channel carries them, e.g. "UsbChannel2 3-7-0".
        String str = channelId + "-" + sessionId + "-" + mode;
        MotoDesktopLog.debug(usbChannel2.tag, "new channel, " + str);
        usbChannel2.tag += " " + str;
        usbChannel2.channel = usbChannelProvider;
        usbChannel2.packetBuilder = new UsbDataPacket(usbChannelProvider.getUseVersion());
        usbChannel2.address = channelId;
        usbChannel2.port = sessionId;
        usbChannel2.channelType = mode;
        // The reader thread starts before the channel is marked open or put in the map.
        usbChannel2.runState = new ChannelReaderThread(usbChannel2);
        usbChannel2.runState.start();
        // Uses the manager's shared sync thread; if no provider has been set this is null and
        // getLooper fails.
        usbChannel2.handlerThread = getInstance().stateSyncThread;
        Looper looper = usbChannel2.handlerThread.getLooper();
        usbChannel2.handler = new TaggedHandler(usbChannel2, looper, 0);
        // Only mode 0 gets a RetransmitCache; onUsbInput answers type 2 packets only when this
        // cache exists. The cache points back at this same channel.
        if (mode == 0) {
            usbChannel2.timeoutHolder = new GattCallbackRegistration(usbChannel2);
            RetransmitCache authSignerHelper = new RetransmitCache(0);
            authSignerHelper.secondary = usbChannel2;
            authSignerHelper.primary = new ConcurrentLinkedQueue();
            usbChannel2.cacheHolder = authSignerHelper;
        }
        usbChannel2.open = true;
        // The key leaves out the mode, so a second channel with the same channel and session ids
        // replaces the first in the map.
        this.channels.put(channelId + "-" + sessionId, usbChannel2);
        return usbChannel2;
    }

    /**
     * Decodes as many whole packets as the input allows and then dispatches them. The result is
     * only used once the loop reaches a point where fewer than 20 bytes remain after a packet. Any
     * earlier break (a bad marker, a short payload or a CRC mismatch) leaves decoded null, so the
     * whole call falls to the pending-buffer path and none of its packets are delivered.
     */
    @Override
    public final void onUsbInput(byte[] buffer, int length) {
        byte[] data = buffer;
        if (buffer == null || buffer.length == 0) {
            MotoDesktopLog.debug("sl9", "onUsbInput! null buffer");
            return;
        }
        // A length beyond the array would make the copies below read past valid data, so such
        // input is dropped and the pending buffer is left as it was.
        if (length <= 0 || length > buffer.length) {
            LogUtil.logWithValue(length, "onUsbInput! invalid buffer len: ", "sl9");
            return;
        }
        // Without a provider no channel can be created for a new key.
        if (this.provider == null) {
            return;
        }
        // Carries bytes left over from the previous call; they are only used when this input is
        // too short or does not begin with a header start marker.
        byte[] previous = this.pendingBuffer;
        ArrayList<UsbPacket> packets = new ArrayList<>();
        List<UsbPacket> decoded = null;
        // Number of valid bytes in data; this grows to include the previous bytes whenever the two
        // are joined.
        int available = length;
        byte[] tail = null;
        // A chunk shorter than one header can only be decoded when joined to earlier bytes. With
        // no earlier bytes the parse below is skipped and the chunk is stored whole.
        if (length < 20) {
            MotoDesktopLog.warnNoDetail("ib0", "less than header length!");
            if (previous != null) {
                MotoDesktopLog.warnNoDetail("ib0", "append with the previous buffer: " + previous.length);
                data = new byte[previous.length + length];
                UsbDataPacket.appendBytes(previous, data, 0, previous.length);
                UsbDataPacket.appendBytes(buffer, data, previous.length, length);
                available = previous.length + length;
            }
        }
        if (length >= 20 || previous != null) {
            // Header: 4-byte start marker, mode at 6, type at 7, channel at 8, session at 10,
            // data id at 12, payload length at 16, 2-byte end marker at 18
            int offset = 0;
            while (true) {
                // A missing start marker is recovered from only once, at offset 0, by joining the
                // previous bytes in front. After joining, the marker is not checked again; the
                // end-marker check below is the next test.
                if (!ActivityHelper.regionMatches(data, UsbDataPacket.HEADER_START, offset, 4)) {
                    MotoDesktopLog.warnNoDetail("ib0", "found no header-start!");
                    if (previous == null || offset != 0) {
                        break;
                    }
                    MotoDesktopLog.warnNoDetail("ib0", "append with the previous buffer: " + previous.length);
                    data = new byte[previous.length + length];
                    UsbDataPacket.appendBytes(previous, data, 0, previous.length);
                    UsbDataPacket.appendBytes(buffer, data, previous.length, length);
                    available = previous.length + length;
                }
                int payloadStart = offset + 20;
                // The two end-marker bytes sit just before the payload and act as a second check
                // that offset is on a real header.
                if (!ActivityHelper.regionMatches(data, UsbDataPacket.HEADER_END, offset + 18, 2)) {
                    MotoDesktopLog.warnNoDetail("ib0", "found no header-end!");
                    break;
                }
                int mode = data[offset + 6] & 255;
                // Payload length is a 2-byte field, so one packet holds at most 65535 payload
                // bytes plus its header and, for mode 0, the CRC.
                int payloadLength = ActivityHelper.readShort(offset + 16, data);
                int payloadEnd = payloadStart + payloadLength;
                int packetEnd;
                if (mode != 0) {
                    if (available < payloadEnd) {
                        MotoDesktopLog.warnNoDetail("ib0", "less than data length!");
                        break;
                    }
                    packetEnd = payloadEnd;
                } else {
                    // Mode 0 packets carry a 4-byte CRC after the payload
                    packetEnd = payloadEnd + 4;
                    if (available < packetEnd) {
                        MotoDesktopLog.warnNoDetail("ib0", "less than data length!");
                        break;
                    }
                    // The CRC covers the header and the payload together, starting at offset. For
                    // example, payloadLength 10 at offset 0 hashes bytes 0..29 and compares the
                    // result with the int stored at bytes 30..33.
                    int crcLength = 20 + payloadLength;
                    int crc = UsbDataPacket.crc32(offset, crcLength, data);
                    int crcOffset = offset + crcLength;
                    int receivedCrc = ActivityHelper.readInt(crcOffset, data);
                    boolean crcValid = crc == receivedCrc;
                    if (!crcValid) {
                        int crcEnd = crcOffset + 4;
                        MotoDesktopLog.debug("ib0", "CRC fail, original crc =" + ActivityHelper.toHex(crcOffset, crcEnd, data) + ", inval = " + receivedCrc + ", local crc: " + ActivityHelper.toHex(0, 4, ActivityHelper.intToBytes(crc)) + ", inval = " + crc);
                        StringBuilder builder = new StringBuilder("CRC fail, off=");
                        builder.append(offset);
                        LogMessageBuilder.appendLabeled(builder, crcLength, ", len=", ", raw: ");
                        builder.append(ActivityHelper.toHex(offset, crcEnd, data));
                        MotoDesktopLog.debug("ib0", builder.toString());
                    }
                    // A mismatch stops the whole parse instead of skipping just this packet, so
                    // later packets in the same input are not decoded.
                    if (!crcValid) {
                        MotoDesktopLog.warnNoDetail("ib0", "CRC check failure!");
                        break;
                    }
                }
                // The payload is copied out so each packet stays valid after data or the pending
                // buffer is replaced.
                byte[] payload = Arrays.copyOfRange(data, payloadStart, payloadEnd);
                int packetType = data[offset + 7] & 255;
                int channelId = ActivityHelper.readShort(offset + 8, data);
                int sessionId = ActivityHelper.readShort(offset + 10, data);
                int dataId = ActivityHelper.readInt(offset + 12, data);
                packets.add(new UsbPacket(this.cryptoContext, mode, channelId, sessionId, dataId, payloadLength, packetType, payload));
                // Stops when fewer than a full header remains after this packet. Example:
                // available 60, mode 1, payload 30 gives packetEnd 50; 70 > 60, so bytes 50..59
                // become the tail.
                if (packetEnd + 20 > available) {
                    decoded = packets;
                    tail = packetEnd < available ? Arrays.copyOfRange(data, packetEnd, available) : null;
                    break;
                }
                offset = packetEnd;
            }
        }
        // On a failed decode the raw input is buffered rather than dropped, so a packet split
        // across reads can still be decoded later.
        if (decoded == null || decoded.size() == 0) {
            MotoDesktopLog.debug("sl9", "onUsbInput! decode failure, no data");
            if (this.pendingBuffer == null) {
                // Only the first length bytes are kept, because the caller's array may be larger
                // than the valid data.
                this.pendingBuffer = Arrays.copyOfRange(buffer, 0, length);
                return;
            }
            // Once more than 81920 bytes have piled up without a decodable packet, everything is
            // dropped to stop the buffer from growing without limit; the current chunk is
            // discarded too.
            if (this.pendingBuffer.length > 81920) {
                MotoDesktopLog.warnNoDetail("sl9", "too many data could not decoded.");
                this.pendingBuffer = null;
                return;
            } else {
                byte[] merged = new byte[this.pendingBuffer.length + length];
                UsbDataPacket.appendBytes(this.pendingBuffer, merged, 0, this.pendingBuffer.length);
                UsbDataPacket.appendBytes(buffer, merged, this.pendingBuffer.length, length);
                this.pendingBuffer = merged;
                return;
            }
        }
        // A successful decode replaces the pending buffer with the leftover tail, or with null
        // when the packets ended exactly at the end of the data.
        this.pendingBuffer = tail;
        // Each packet is routed by its productId and vendorId fields, joined the same way
        // createChannel builds its map key.
        for (UsbPacket receivedPacket : decoded) {
            int channelId = receivedPacket.productId;
            int sessionId = receivedPacket.vendorId;
            String str = channelId + "-" + sessionId;
            UsbChannel2 usbChannel2 = (UsbChannel2) this.channels.get(str);
            if (usbChannel2 != null) {
                // A known but closed channel gets no data; instead a task for its key is posted to
                // the sync thread after one second.
                if (!usbChannel2.open) {
                    this.stateSyncHandler.postDelayed(new TaskDispatcher(this, str, 29), 1000L);
                } else if (receivedPacket.kind == 0) {
                    // Only channelType 0 data goes through the ordering and loss checks below;
                    // other data is passed straight on to onResponse.
                    if (receivedPacket.channelType == 0) {
                        // Active means a recovery is underway: every data packet is held in
                        // pendingTasks until all ids in sequenceIds have arrived.
                        if (usbChannel2.isActiveFlag) {
                            if (usbChannel2.pendingTasks == null) {
                                usbChannel2.pendingTasks = new ArrayList();
                            }
                            usbChannel2.pendingTasks.add(receivedPacket);
                            // More than 20 held packets means recovery is taking too long; the
                            // channel is closed and reset instead of buffering further.
                            if (usbChannel2.pendingTasks.size() > 20) {
                                MotoDesktopLog.debug(usbChannel2.tag, "The pending list exceeds the cache size. Close the channel!");
                                usbChannel2.sendCloseAndReset();
                            } else {
                                // Integer.valueOf makes remove take the object overload, so the id
                                // value is removed and not the element at that index.
                                if (usbChannel2.sequenceIds.contains(Integer.valueOf(receivedPacket.dataId))) {
                                    usbChannel2.sequenceIds.remove(Integer.valueOf(receivedPacket.dataId));
                                }
                                if (usbChannel2.sequenceIds.size() == 0) {
                                    // The order comes from UsbPacket's own comparison; the gap
                                    // scan below assumes neighbours in that order should have
                                    // consecutive ids.
                                    Collections.sort(usbChannel2.pendingTasks);
                                    ArrayList pendingPackets = usbChannel2.pendingTasks;
                                    int size = pendingPackets.size();
                                    ArrayList lostIds = null;
                                    int index = 0;
                                    while (index < size - 1) {
                                        UsbPacket current = (UsbPacket) pendingPackets.get(index);
                                        index++;
                                        UsbPacket next = (UsbPacket) pendingPackets.get(index);
                                        int currentId = current.dataId;
                                        // Data ids wrap from Integer.MAX_VALUE to 1
                                        if (currentId == Integer.MAX_VALUE) {
                                            currentId = 0;
                                        }
                                        // Example: ids 7 and 9 next to each other give expected 8
                                        // ≠ 9, so the ids between them are added to the lost list.
                                        // After Integer.MAX_VALUE the expected id is 1.
                                        int expectedId = currentId + 1;
                                        int nextId = next.dataId;
                                        if (expectedId != nextId) {
                                            ArrayList missing = UsbDataPacket.getLostUsbDataIds(current.dataId, nextId);
                                            if (lostIds == null) {
                                                lostIds = missing;
                                            } else {
                                                lostIds.addAll(missing);
                                            }
                                        }
                                    }
                                    // Newly found gaps restart recovery with a fresh lost list.
                                    // With no gaps, everything held is delivered in sorted order
                                    // and the channel leaves the active state.
                                    if (lostIds != null) {
                                        usbChannel2.sequenceIds = lostIds;
                                        MotoDesktopLog.warnNoDetail(usbChannel2.tag, "Lost data found in pending list.");
                                        usbChannel2.sendTaskList();
                                    } else {
                                        MotoDesktopLog.debug(usbChannel2.tag, "All data is transmitted. Fire input event.");
                                        Iterator it = usbChannel2.pendingTasks.iterator();
                                        while (it.hasNext()) {
                                            usbChannel2.onResponse((UsbPacket) it.next());
                                        }
                                        usbChannel2.pendingTasks.clear();
                                        usbChannel2.isActiveFlag = false;
                                    }
                                } else {
                                    MotoDesktopLog.warnNoDetail(usbChannel2.tag, "pending state. Do not fire input event.");
                                }
                            }
                        } else {
                            // lastStatus of -1 means no id has been seen yet, so the first packet
                            // is never treated as having gaps before it.
                            ArrayList lostIds = null;
                            int lastReceivedId = usbChannel2.lastStatus;
                            if (lastReceivedId != -1) {
                                lostIds = UsbDataPacket.getLostUsbDataIds(lastReceivedId, receivedPacket.dataId);
                            }
                            if (lostIds == null || lostIds.size() == 0) {
                                int lastId = usbChannel2.lastStatus;
                                // The id expected just before this one; id 1 follows
                                // Integer.MAX_VALUE because ids wrap.
                                int previousId = receivedPacket.dataId != 1 ? receivedPacket.dataId - 1 : Integer.MAX_VALUE;
                                // A packet is delivered only when it directly follows the last id;
                                // any other id that shows no gap is logged as already received.
                                // Example: last 5, packet 6 is delivered.
                                if (lastId == -1 || lastId == previousId) {
                                    usbChannel2.onResponse(receivedPacket);
                                } else {
                                    MotoDesktopLog.debug(usbChannel2.tag, "This data is recevied before! " + receivedPacket.toInfo());
                                }
                            } else {
                                MotoDesktopLog.warnNoDetail(usbChannel2.tag, "Found lost data: " + lostIds);
                                // The packet that showed the gap is held in pendingTasks rather
                                // than delivered, and a list of the missing ids is sent.
                                usbChannel2.sequenceIds = lostIds;
                                usbChannel2.pendingTasks.add(receivedPacket);
                                usbChannel2.sendTaskList();
                            }
                        }
                    } else {
                        usbChannel2.onResponse(receivedPacket);
                    }
                } else {
                    int packetType = receivedPacket.kind;
                    if (packetType != 1) {
                        if (packetType == 2) {
                            RetransmitCache authSignerHelper = usbChannel2.cacheHolder;
                            if (authSignerHelper != null) {
                                // secondary was set to this same channel in createChannel, so
                                // owner is the channel the packet arrived on.
                                UsbChannel2 owner = (UsbChannel2) authSignerHelper.secondary;
                                // The remote side's last received id travels in the dataId field
                                // of the type 2 packet.
                                owner.errorCount = receivedPacket.dataId;
                                int lastSentId = owner.requestId;
                                int remoteId = receivedPacket.dataId;
                                // Ids within 100 of Integer.MAX_VALUE are treated as wrapped around
                                int difference;
                                // 2147483547 is Integer.MAX_VALUE minus 100. Example: last sent
                                // 2147483600 and remote 5 gives -1, since remote has already
                                // wrapped past it; last sent 3 and remote 2147483640 gives 1.
                                if (lastSentId > remoteId) {
                                    if (lastSentId > 2147483547 && remoteId < 100) {
                                        difference = -1;
                                    } else {
                                        difference = lastSentId - remoteId;
                                    }
                                } else if (lastSentId < remoteId && remoteId > 2147483547 && lastSentId < 100) {
                                    difference = 1;
                                } else {
                                    difference = lastSentId - remoteId;
                                }
                                // A positive difference means the remote is behind what was sent,
                                // so the ids after its last received one up to the last sent one
                                // are resent.
                                if (difference > 0) {
                                    MotoDesktopLog.debug(owner.tag, "checkRemoteLastDataId, need retransmit, mLastSentDataId=" + owner.requestId + ", remote recevied: " + remoteId);
                                    ArrayList retransmitIds = UsbDataPacket.getUsbDataIdsBetween(remoteId, owner.requestId);
                                    if (retransmitIds == null || retransmitIds.size() <= 0) {
                                        MotoDesktopLog.warnNoDetail(owner.tag, "checkRemoteLastDataId, got no retransmit ids");
                                    } else {
                                        MotoDesktopLog.debug(owner.tag, "checkRemoteLastDataId, get retransmit ids: " + retransmitIds);
                                        owner.retransmitTasks(retransmitIds);
                                    }
                                }
                            }
                        } else if (packetType == 3) {
                            // A type 3 packet is passed to the channel's own listener as a
                            // disconnected state; the manager's listeners are not told.
                            UsbChannelStateListener channelStateListener3 = usbChannel2.stateListener;
                            if (channelStateListener3 != null) {
                                channelStateListener3.onUsbChannelStateChange(false);
                            }
                        }
                    } else {
                        byte[] payload = receivedPacket.payload;
                        ArrayList lostDataIds;
                        // The retransmit request payload is a run of 4-byte ids. If the payload is
                        // missing or its size does not match dataLength, null is passed to
                        // retransmitTasks.
                        if (payload == null || payload.length != receivedPacket.dataLength) {
                            lostDataIds = null;
                        } else {
                            lostDataIds = new ArrayList();
                            // Any trailing bytes fewer than four are ignored; for example
                            // dataLength 10 yields ids at positions 0 and 4.
                            for (int position = 0; position + 4 <= receivedPacket.dataLength; position += 4) {
                                lostDataIds.add(Integer.valueOf(ActivityHelper.readInt(position, payload)));
                            }
                        }
                        MotoDesktopLog.warnNoDetail(usbChannel2.tag, "onUsbInput, isRetransmitRequest, lostDataIds=" + lostDataIds);
                        usbChannel2.retransmitTasks(lostDataIds);
                    }
                }
            } else {
                // The first packet for an unknown key creates the channel using the packet's own
                // channelType as mode, whatever its kind.
                UsbChannel2 newChannel = createChannel(receivedPacket.productId, sessionId, receivedPacket.channelType);
                // The constructed object is not kept; the packet's payload and ids are handed to
                // its constructor and not to onResponse.
                new SendTask2(newChannel, receivedPacket.productId, receivedPacket.vendorId, receivedPacket.payload, receivedPacket.payload.length);
            }
        }
    }

    /**
     * Synchronized so attaching, detaching and the listener notification run one at a time for
     * this instance.
     */
    public final synchronized void setUsbChannelProvider(UsbChannelProvider usbChannelProvider) {
        MotoDesktopLog.debug("sl9", "setUsbChannelProvider, provider=" + usbChannelProvider);
        // Detaching resets every channel and empties the map, so packets that arrive later create
        // fresh channels. Quitting the sync thread also stops the handlers of every channel built
        // on it.
        if (usbChannelProvider == null) {
            this.provider = usbChannelProvider;
            this.connected = false;
            Iterator it = this.channels.values().iterator();
            while (it.hasNext()) {
                ((UsbChannel2) it.next()).reset();
            }
            this.channels.clear();
            HandlerThread handlerThread = this.stateSyncThread;
            if (handlerThread != null) {
                handlerThread.quitSafely();
            }
            // Leftover partial bytes from the old link are dropped so they are not joined to data
            // from a new provider.
            this.pendingBuffer = null;
        } else {
            this.provider = usbChannelProvider;
            // The packet context is rebuilt with the new provider's protocol version before input
            // is subscribed, so packets decoded from this provider use it.
            this.cryptoContext = new UsbDataPacket(this.provider.getUseVersion());
            this.connected = true;
            // A new sync thread is started for each provider, because a quit HandlerThread cannot
            // be restarted.
            HandlerThread handlerThread2 = new HandlerThread("UsbChannelStateSyncer");
            this.stateSyncThread = handlerThread2;
            handlerThread2.start();
            this.stateSyncHandler = new WccMessageHandler(this.stateSyncThread.getLooper(), 2);
            // Subscribing comes last, so the sync thread, handler and context all exist before the
            // first onUsbInput call can use them.
            usbChannelProvider.observeInput(this);
        }
        // Every listener is told the current state after each call, including a repeat call with
        // another non-null provider.
        boolean isConnected = this.connected;
        Iterator it2 = this.stateListeners.iterator();
        while (it2.hasNext()) {
            ((UsbChannelStateListener) it2.next()).onUsbChannelStateChange(isConnected);
        }
    }
}
