/*
 * Receives raw USB input chunks from a PacketSink, cuts them into framed packets and routes each
 * packet to a UsbChannel keyed by product and vendor id, creating channels on demand.
 * setUsbChannelProvider must first be given a non-null provider. That call creates the decoder and
 * the shared "UsbChannelStateSyncer" thread whose looper every channel uses. It also registers
 * this manager so onStrategyChanged is called with input. Bytes that cannot yet form a packet are
 * kept in pendingBuffer and prefixed to later input. For channel type 0 the manager tracks data
 * ids, buffers packets during retransmission, and both asks for and serves retransmissions.
 */
package com.motorola.mobiledesktop;

import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class UsbChannelManager implements StrategyListener {
    /**
     * Replaced for each non-null provider and sized from its bufferSize. It is passed into every
     * decoded UsbPacket.
     */
    public UsbDataPacket decoder;
    /**
     * Keyed by "productId-vendorId". The channel type is not part of the key, so packets of either
     * type with the same id pair reach the same channel.
     */
    public ConcurrentHashMap channels;
    /**
     * True only while a non-null provider is set. The value is reported to listeners on each
     * provider change.
     */
    public boolean active;
    public HashSet listeners;
    /**
     * Undecoded bytes carried between calls, or null when nothing is pending. It is discarded once
     * it grows past 81920 bytes.
     */
    public byte[] pendingBuffer;
    public PacketSink provider;
    /**
     * A new thread is started for each non-null provider and quit when the provider is cleared.
     * Its looper also drives every channel's event handler.
     */
    public HandlerThread syncThread;
    public WccMessageHandler syncHandler;
    /**
     * Volatile so the double-checked read in getInstance sees a fully built manager.
     */
    public static volatile UsbChannelManager instance;

    /**
     * The class lock is taken only while no instance exists. All fields are set on the local
     * object before it is written to the volatile field, so other threads never see it
     * half-initialised.
     */
    public static final UsbChannelManager getInstance() {
        if (instance == null) {
            synchronized (UsbChannelManager.class) {
                if (instance == null) {
                    UsbChannelManager usbStream = new UsbChannelManager();
                    usbStream.channels = new ConcurrentHashMap();
                    usbStream.listeners = new HashSet();
                    usbStream.active = false;
                    instance = usbStream;
                }
            }
        }
        return instance;
    }

    public final synchronized void setUsbChannelProvider(PacketSink provider) {
        AssistLog.logInfo("rl9", "setUsbChannelProvider, provider=" + provider);
        PacketSink old = this.provider;
        // Unregisters only from a different previous provider, holding that provider's
        // listener-set lock while removing.
        if (old != null && old != provider) {
            synchronized (old.listeners) {
                old.listeners.remove(this);
            }
        }
        // Clearing the provider disables input. onStrategyChanged then returns early, all channels
        // are cleared and dropped, the sync thread quits after already-due messages, and pending
        // bytes are discarded.
        if (provider == null) {
            this.provider = provider;
            this.active = false;
            Iterator it = this.channels.values().iterator();
            while (it.hasNext()) {
                ((UsbChannel) it.next()).clear();
            }
            this.channels.clear();
            HandlerThread thread = this.syncThread;
            if (thread != null) {
                thread.quitSafely();
            }
            this.pendingBuffer = null;
        } else {
            this.provider = provider;
            // createChannel reads syncThread's looper and the provider's bufferSize, so this
            // branch must have run before any channel is created.
            this.decoder = new UsbDataPacket(provider.bufferSize);
            this.active = true;
            HandlerThread handlerThread = new HandlerThread("UsbChannelStateSyncer");
            this.syncThread = handlerThread;
            handlerThread.start();
            this.syncHandler = new WccMessageHandler(this.syncThread.getLooper(), 1);
            // Registration comes after syncHandler exists, because incoming input can post to it.
            provider.listeners.add(this);
        }
        // Listeners hear the new active state in both branches, including when the same state is
        // set again.
        Iterator listenerIterator = this.listeners.iterator();
        while (listenerIterator.hasNext()) {
            ((UsbChannelStateListener2) listenerIterator.next()).onUsbChannelStateChange(this.active);
        }
    }

    @Override
    public final void onStrategyChanged(int length, byte[] data) {
        // length is the count of valid bytes at the start of data. It must be between 1 and
        // data.length, or the chunk is dropped without touching pending state.
        if (data == null || data.length == 0) {
            AssistLog.logInfo("rl9", "onUsbInput! null buffer");
            return;
        }
        if (length <= 0 || length > data.length) {
            LogUtil.logValue(length, "onUsbInput! invalid buffer len: ", "rl9");
            return;
        }
        if (this.provider == null) {
            return;
        }

        UsbDataPacket packetDecoder = this.decoder;
        byte[] previous = this.pendingBuffer;
        byte[] buffer = data;
        ArrayList packets = new ArrayList();
        List decoded = null;
        byte[] tail = null;
        decode:
        {
            int total;
            // A chunk shorter than a header can only be decoded with pending bytes in front of it.
            // With none pending, decoded stays null and the chunk takes the failure path below.
            if (length < 20) {
                AssistLog.logVerbose("va0", "less than header length!");
                if (previous == null) {
                    break decode;
                }
                AssistLog.logVerbose("va0", "append with the previous buffer: " + previous.length);
                buffer = new byte[previous.length + length];
                UsbDataPacket.appendBytes(previous, buffer, 0, previous.length);
                UsbDataPacket.appendBytes(data, buffer, previous.length, length);
                total = previous.length + length;
            } else {
                total = length;
            }
            int offset = 0;
            // Each plain break from this loop leaves decoded null. Packets already parsed in this
            // call are then not dispatched, and the chunk goes to the failure path. Only break
            // decode delivers them.
            while (true) {
                // each packet has a 20-byte header: 4-byte start marker ... 2-byte end marker at offset 18
                if (!ActivityHelper.regionMatches(buffer, UsbDataPacket.HEADER_START, offset, 4)) {
                    AssistLog.logVerbose("va0", "found no header-start!");
                    // If the start marker is missing at offset 0 and bytes are pending, the
                    // pending bytes are placed before the new data. Decoding then continues with
                    // the end-marker check at offset 0 of the merged buffer. A missing marker at a
                    // later offset stops the loop.
                    if (previous == null || offset != 0) {
                        break;
                    }
                    AssistLog.logVerbose("va0", "append with the previous buffer: " + previous.length);
                    buffer = new byte[previous.length + length];
                    UsbDataPacket.appendBytes(previous, buffer, 0, previous.length);
                    UsbDataPacket.appendBytes(data, buffer, previous.length, length);
                    total = previous.length + length;
                }
                int dataStart = offset + 20;
                if (!ActivityHelper.regionMatches(buffer, UsbDataPacket.HEADER_END, offset + 18, 2)) {
                    AssistLog.logVerbose("va0", "found no header-end!");
                    break;
                }
                // Other header fields: byte 6 is the channel type, byte 7 the kind, bytes 8-9
                // productId, 10-11 vendorId, 12-15 the data id and 16-17 the payload length.
                int channelType = buffer[offset + 6] & 0xff;
                int dataLength = ActivityHelper.readShort(offset + 16, buffer);
                // Example: offset 0 and payload length 100 give payload bytes 20..119. Type 0 then
                // needs a total of at least 124 for the trailing CRC, and other types need at
                // least 120.
                int dataEnd = dataStart + dataLength;
                int next;
                if (channelType == 0) {
                    // a 4-byte CRC over header and payload follows the payload
                    next = dataEnd + 4;
                    if (total < next) {
                        AssistLog.logVerbose("va0", "less than data length!");
                        break;
                    }
                    int crcLength = 20 + dataLength;
                    // The CRC is computed from the header start over 20 + payload bytes and
                    // compared with the int stored right after the payload. A mismatch stops
                    // decoding.
                    int localCrc = UsbDataPacket.crc32(offset, crcLength, buffer);
                    int crcOffset = offset + crcLength;
                    if (localCrc != ActivityHelper.readInt(crcOffset, buffer)) {
                        int crcEnd = crcOffset + 4;
                        AssistLog.logInfo("va0",
                                "CRC fail, original crc =" + ActivityHelper.toHex(crcOffset, crcEnd, buffer) + ", inval = "
                                + ActivityHelper.readInt(crcOffset, buffer) + ", local crc: "
                                + ActivityHelper.toHex(0, 4, ActivityHelper.intToBytes(localCrc)) + ", inval = "
                                + localCrc);
                        StringBuilder builder = new StringBuilder("CRC fail, off=");
                        builder.append(offset);
                        StringHelper.appendLabeled(builder, crcLength, ", len=", ", raw: ");
                        AssistLog.logInfo("va0", builder.append(ActivityHelper.toHex(offset, crcEnd, buffer)).toString());
                        AssistLog.logVerbose("va0", "CRC check failure!");
                        break;
                    }
                } else {
                    if (total < dataEnd) {
                        AssistLog.logVerbose("va0", "less than data length!");
                        break;
                    }
                    next = dataEnd;
                }
                // The payload copy excludes both the header and the CRC.
                byte[] payload = Arrays.copyOfRange(buffer, dataStart, dataEnd);
                int kind = buffer[offset + 7] & 0xff;
                int productId = ActivityHelper.readShort(offset + 8, buffer);
                int vendorId = ActivityHelper.readShort(offset + 10, buffer);
                int dataId = ActivityHelper.readInt(offset + 12, buffer);
                packets.add(new UsbPacket(packetDecoder, channelType, productId, vendorId, dataId, dataLength, kind, payload));
                // Decoding stops once fewer than 20 bytes follow this packet, and that tail is
                // kept as pending bytes. Example: total 130 and next 124 leave 6 bytes, which
                // are kept.
                if (next + 20 > total) {
                    if (next < total) {
                        tail = Arrays.copyOfRange(buffer, next, total);
                    }
                    decoded = packets;
                    break decode;
                }
                // At least a full header's worth of bytes follows, so the next packet is decoded
                // from where this one ended.
                offset = next;
            }
        }

        // On failure the first chunk is stored as pending. Later failures append to it until
        // pending exceeds 81920 bytes, and then both the pending bytes and this chunk are dropped.
        if (decoded == null || decoded.size() == 0) {
            AssistLog.logInfo("rl9", "onUsbInput! decode failure, no data");
            boolean handled = false;
            if (this.pendingBuffer == null) {
                this.pendingBuffer = Arrays.copyOfRange(data, 0, length);
                handled = true;
            } else if (this.pendingBuffer.length > 81920) {
                AssistLog.logVerbose("rl9", "too many data could not decoded.");
                this.pendingBuffer = null;
                handled = true;
            }
            if (handled) {
                return;
            }
            byte[] merged = new byte[this.pendingBuffer.length + length];
            UsbDataPacket.appendBytes(this.pendingBuffer, merged, 0, this.pendingBuffer.length);
            UsbDataPacket.appendBytes(data, merged, this.pendingBuffer.length, length);
            this.pendingBuffer = merged;
            return;
        }
        // A successful decode consumes all pending bytes; a partial header at the end is kept.
        this.pendingBuffer = tail;
        Iterator it = decoded.iterator();
        while (it.hasNext()) {
            UsbPacket usbPacket = (UsbPacket) it.next();
            // The same key format is used by createChannel when storing the channel.
            String key = usbPacket.productId + "-" + usbPacket.vendorId;
            UsbChannel usbChannel = (UsbChannel) this.channels.get(key);
            int channelType = usbPacket.channelType;
            if (usbChannel == null) {
                usbChannel = createChannel(usbPacket.productId, usbPacket.vendorId, channelType);
                new ChannelWriteTask(usbChannel, usbPacket.productId, usbPacket.vendorId, usbPacket.payload, usbPacket.payload.length);
            } else if (!usbChannel.connected) {
                // A known but disconnected channel gets a TaskDispatcher posted on the sync thread
                // one second later. This packet is not passed to the channel.
                this.syncHandler.postDelayed(new TaskDispatcher(this, key, 28), 1000L);
            } else {
                int kind = usbPacket.kind;
                String tag = usbChannel.tag;
                int dataId = usbPacket.dataId;
                // Kind 0 carries data. Channel types other than 0 skip all id tracking and go
                // straight to handlePacket.
                if (kind == 0) {
                    if (channelType != 0) {
                        usbChannel.handlePacket(usbPacket);
                    } else if (usbChannel.transmitting) {
                        if (usbChannel.remainingTaskIds == null) {
                            usbChannel.remainingTaskIds = new ArrayList();
                        }
                        usbChannel.remainingTaskIds.add(usbPacket);
                        if (usbChannel.remainingTaskIds.size() > 20) {
                            AssistLog.logInfo(tag, "The pending list exceeds the cache size. Close the channel!");
                            usbChannel.sendFinish();
                        } else {
                            // taskIds holds the ids still awaited, and each arrival removes its
                            // own id.
                            if (usbChannel.taskIds.contains(Integer.valueOf(dataId))) {
                                usbChannel.taskIds.remove(Integer.valueOf(dataId));
                            }
                            // Once nothing is awaited, the buffer is sorted and scanned for gaps.
                            // Any gaps become the new awaited ids and are requested again.
                            // Otherwise every buffered packet is delivered in sorted order and
                            // retransmission mode ends.
                            if (usbChannel.taskIds.size() == 0) {
                                Collections.sort(usbChannel.remainingTaskIds);
                                ArrayList cached = usbChannel.remainingTaskIds;
                                int size = cached.size();
                                ArrayList lostUsbDataIds = null;
                                int index = 0;
                                // look for gaps between consecutive ids, wrapping after Integer.MAX_VALUE to 1
                                while (index < size - 1) {
                                    UsbPacket current = (UsbPacket) cached.get(index);
                                    index++;
                                    UsbPacket following = (UsbPacket) cached.get(index);
                                    int currentId = current.dataId;
                                    // Example: after Integer.MAX_VALUE the expected next id is 1,
                                    // not Integer.MIN_VALUE or 0.
                                    int expectedId = currentId == Integer.MAX_VALUE ? 1 : currentId + 1;
                                    int followingId = following.dataId;
                                    if (expectedId != followingId) {
                                        ArrayList missingIds = UsbDataPacket.getLostUsbDataIds(currentId, followingId);
                                        if (lostUsbDataIds == null) {
                                            lostUsbDataIds = missingIds;
                                            // The first gap's list is kept and later gaps are
                                            // appended to it.
                                            continue;
                                        }
                                        lostUsbDataIds.addAll(missingIds);
                                    }
                                }
                                if (lostUsbDataIds != null) {
                                    usbChannel.taskIds = lostUsbDataIds;
                                    AssistLog.logVerbose(tag, "Lost data found in pending list.");
                                    usbChannel.sendTaskIds();
                                } else {
                                    AssistLog.logInfo(tag, "All data is transmitted. Fire input event.");
                                    Iterator cachedIterator = usbChannel.remainingTaskIds.iterator();
                                    while (cachedIterator.hasNext()) {
                                        usbChannel.handlePacket((UsbPacket) cachedIterator.next());
                                    }
                                    usbChannel.remainingTaskIds.clear();
                                    usbChannel.transmitting = false;
                                }
                            } else {
                                AssistLog.logVerbose(tag, "pending state. Do not fire input event.");
                            }
                        }
                    } else {
                        ArrayList lostIds = null;
                        int lastId = usbChannel.lastTaskId;
                        // lastTaskId -1 marks a channel with no id seen yet, as set in
                        // createChannel, so no gap check is made.
                        if (lastId != -1) {
                            lostIds = UsbDataPacket.getLostUsbDataIds(lastId, dataId);
                        }
                        if (lostIds == null || lostIds.size() == 0) {
                            int previousId = usbChannel.lastTaskId;
                            // With no gap reported, the packet is delivered only when nothing is
                            // tracked yet or it directly follows lastTaskId, with 1 following
                            // Integer.MAX_VALUE. Example: lastTaskId 7 delivers id 8. Any other id
                            // is logged as already received and dropped.
                            if (previousId == -1 || previousId == (dataId != 1 ? dataId - 1 : Integer.MAX_VALUE)) {
                                usbChannel.handlePacket(usbPacket);
                            } else {
                                AssistLog.logInfo(tag, "This data is recevied before! " + usbPacket.toInfo());
                            }
                        } else {
                            AssistLog.logVerbose(tag, "Found lost data: " + lostIds);
                            // A gap makes the missing ids the awaited set, buffers this packet and
                            // sends the request for them.
                            usbChannel.taskIds = lostIds;
                            usbChannel.remainingTaskIds.add(usbPacket);
                            usbChannel.sendTaskIds();
                        }
                    }
                } else if (kind == 1) {
                    ArrayList lostDataIds;
                    // Kind 1 is a retransmit request whose payload is a list of 4-byte ids.
                    // Example: payload length 12 gives ids read at 0, 4 and 8, and length 10 gives
                    // two ids with the last 2 bytes ignored. A payload whose size differs from the
                    // header length passes null to retransmit.
                    if (usbPacket.payload != null && usbPacket.payload.length == usbPacket.dataLength) {
                        ArrayList<Integer> ids = new ArrayList();
                        int position = 0;
                        while (position + 4 <= usbPacket.dataLength) {
                            ids.add(Integer.valueOf(ActivityHelper.readInt(position, usbPacket.payload)));
                            position += 4;
                        }
                        lostDataIds = ids;
                    } else {
                        lostDataIds = null;
                    }
                    AssistLog.logVerbose(tag, "onUsbInput, isRetransmitRequest, lostDataIds=" + lostDataIds);
                    usbChannel.retransmit(lostDataIds);
                } else if (kind != 2) {
                    // Kind 3 tells the channel's state listener that it is inactive. Kinds above 3
                    // are ignored.
                    if (kind == 3 && usbChannel.stateListener != null) {
                        usbChannel.stateListener.onUsbChannelStateChange(false);
                    }
                } else {
                    // Kind 2 carries the remote's last received id. It is compared with the owner
                    // channel's stateValue, logged as the last sent id. Only channels with a
                    // RetransmitCache, created for type 0, react.
                    RetransmitCache mllCoreHelper = usbChannel.cacheHelper;
                    if (mllCoreHelper != null) {
                        UsbChannel ownerChannel = (UsbChannel) mllCoreHelper.secondary;
                        ownerChannel.stateExtra = dataId;
                        int sendCount = ownerChannel.stateValue;
                        int difference;
                        // ids wrap around near Integer.MAX_VALUE
                        if (sendCount > dataId) {
                            // Example: sent 2147483600 and remote 3 means the remote has already
                            // wrapped past the sender, so the difference is -1 and nothing is
                            // resent.
                            difference = (sendCount <= 2147483547 || dataId >= 100) ? sendCount - dataId : -1;
                        } else if (sendCount < dataId && dataId > 2147483547 && sendCount < 100) {
                            difference = 1;
                        } else {
                            // Example: sent 50 and remote 45 gives 5, so the ids between them are
                            // resent. Equal ids give 0 and nothing is sent.
                            difference = sendCount - dataId;
                        }
                        if (difference > 0) {
                            AssistLog.logInfo(ownerChannel.tag, "checkRemoteLastDataId, need retransmit, mLastSentDataId=" + ownerChannel.stateValue + ", remote recevied: " + dataId);
                            ArrayList usbDataIdsBetween = UsbDataPacket.getUsbDataIdsBetween(dataId, ownerChannel.stateValue);
                            if (usbDataIdsBetween != null && usbDataIdsBetween.size() > 0) {
                                AssistLog.logInfo(ownerChannel.tag, "checkRemoteLastDataId, get retransmit ids: " + usbDataIdsBetween);
                                ownerChannel.retransmit(usbDataIdsBetween);
                            } else {
                                AssistLog.logVerbose(ownerChannel.tag, "checkRemoteLastDataId, got no retransmit ids");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Precondition: a provider is set and syncThread is running, otherwise reading bufferSize or
     * the looper fails. The channel starts with no id seen (lastTaskId -1), empty id lists and its
     * reader thread already running. Its tag becomes "UsbChannel productId-vendorId-type". Only
     * type 0 gets the timeout slot and the retransmit cache used by kind 1 and kind 2 packets. The
     * channel is stored as connected under "productId-vendorId", which replaces any entry with
     * that key.
     */
    public final UsbChannel createChannel(int productId, int vendorId, int channelType) {
        PacketSink packetSink = this.provider;
        UsbChannel usbChannel = new UsbChannel();
        String name = UsbChannel.class.getSimpleName();
        usbChannel.tag = name;
        usbChannel.inputQueue = new LinkedBlockingQueue();
        usbChannel.lastTaskId = -1;
        usbChannel.taskIds = new ArrayList();
        usbChannel.remainingTaskIds = new ArrayList();
        usbChannel.transmitting = false;
        usbChannel.retransmitting = false;
        String channelName = productId + "-" + vendorId + "-" + channelType;
        AssistLog.logInfo(name, "new channel, " + channelName);
        usbChannel.tag = name + " " + channelName;
        usbChannel.packetSink = packetSink;
        usbChannel.packetCodec = new UsbDataPacket(packetSink.bufferSize);
        usbChannel.productId = productId;
        usbChannel.vendorId = vendorId;
        usbChannel.channelType = channelType;
        ChannelReaderThread channelReaderThread = new ChannelReaderThread(usbChannel);
        usbChannel.readerThread = channelReaderThread;
        channelReaderThread.start();
        usbChannel.eventThread = getInstance().syncThread;
        // The event handler runs on the manager's shared sync thread, so every channel's events
        // are handled in order on one looper.
        usbChannel.eventHandler = new MessageDispatchHandler(usbChannel, usbChannel.eventThread.getLooper(), 29);
        if (channelType == 0) {
            usbChannel.timeoutSlot = new GattCallbackSlot(usbChannel, 21);
            usbChannel.cacheHelper = new RetransmitCache(new ConcurrentLinkedQueue(), usbChannel);
        }
        usbChannel.connected = true;
        this.channels.put(productId + "-" + vendorId, usbChannel);
        return usbChannel;
    }
}
