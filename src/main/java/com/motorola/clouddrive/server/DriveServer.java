/*
 * Serves one connected client socket as a remote file store rooted at external storage. start2
 * starts the file operator, a receiver thread and a sender thread; the receiver reads
 * length-prefixed packets and hands each to the worker pool, which checks authentication, calls
 * FileOperator and queues a reply. Replies go through enqueuePacket, which numbers them and wakes
 * the sender through a semaphore; the sender writes each one and then posts any attached runnable
 * to the main thread. stop, called directly or posted when the receiver ends, shuts everything
 * down and reports the disconnect on the main thread. Until an authentication packet succeeds, any
 * other packet stops the server.
 */
package com.motorola.clouddrive.server;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.motorola.clouddrive.server.data.AuthenticationInfo;
import com.motorola.clouddrive.server.data.FileNode;
import com.motorola.clouddrive.server.data.FileNodes;
import com.motorola.clouddrive.server.data.SocketPacket;
import com.motorola.clouddrive.server.filesystem.FileOperator;
import com.motorola.mobiledesktop.ActivityHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Holds the per-connection state shared by the receiver thread, the worker tasks and the sender
 * thread; each instance serves the one socket it was built with.
 */
public final class DriveServer {
    /**
     * Callbacks for client connection changes.
     */
    public interface OnDriveClientListener {
        /**
         * Client connected to server.
         * @param driveServer the {@link DriveServer}
         */
        void onClientConnected(DriveServer driveServer);

        /**
         * Client disconnected from server.
         * @param driveServer the {@link DriveServer}
         */
        void onClientDisconnected(DriveServer driveServer);
    }

    private static final String TAG = "DriveServer";
    /** Per-packet send/receive/handling logs (the flat sender, receiver and packet handler read it). */
    public static boolean debugLogging = false;
    /**
     * The client connection: the receiver reads from it, the sender writes to it, and closing it
     * is what ends a receiver blocked in read.
     */
    public final Socket socket;
    public final FileOperator fileOperator;
    public final OnDriveClientListener listener;
    public final DriveAuthenticationProvider authenticator;
    /**
     * Non-null only between start2 and stop, and both methods use it as the started flag.
     */
    public ClientSocketReceiverThread receiverThread;
    public ClientSocketSenderThread senderThread;
    /**
     * Listener callbacks, stop and packet runnables are posted here so they run on the main thread
     * rather than on the socket or worker threads.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Gson gson = new GsonBuilder().create();
    /**
     * Guards packetIdCounter so concurrent worker tasks never give two outgoing packets the same
     * id.
     */
    public Object packetIdLock = new Object();
    /**
     * Next outgoing packet id; starts at 0 and rises by one per enqueued packet, wrapping to
     * negative values past Integer.MAX_VALUE as int arithmetic does.
     */
    public int packetIdCounter = 0;
    /**
     * Runs one task per received packet, so several requests can be handled at once and their
     * replies may be queued in a different order from the requests; each reply names its request
     * through the id given to its SocketPacket.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(5,
            Math.max(5, Runtime.getRuntime().availableProcessors()), 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue());
    /**
     * Counts enqueued packets the sender has not yet taken; starting at zero makes the sender
     * block until the first reply is queued.
     */
    public final Semaphore packetSignal = new Semaphore(0);
    /**
     * Replies waiting to be written; enqueuePacket and the sender both touch it only while holding
     * this list's own lock.
     */
    public final ArrayList<SocketPacket> outgoingPackets = new ArrayList<>();
    /**
     * Set by the authentication handler on a worker thread; every other packet type is refused
     * while it is false.
     */
    public boolean approved = false;

    /**
     * Queues a reply that has only a type, with no JSON or data; at every call site i is the id of
     * the request being answered.
     */
    public final void sendPacket(int i, SocketPacket.Type type) {
        enqueuePacket(new SocketPacket(i, type));
    }

    /**
     * Stamps the next id, appends the packet, then releases one permit. The permit is released
     * after the add, so a permit never reaches the sender before its packet is in the list.
     */
    public final void enqueuePacket(SocketPacket socketPacket) {
        synchronized(packetIdLock) {
            int i = packetIdCounter;
            packetIdCounter = i + 1;
            socketPacket.setId(i);
        }
        synchronized(outgoingPackets) {
            outgoingPackets.add(socketPacket);
        }
        packetSignal.release();
    }

    /**
     * Returns false if already started. The file operator is started before the receiver, so it is
     * running before any request can reach it, and the sender is started so replies can go out.
     */
    public final boolean start2() {
        if (receiverThread != null) {
            Log.d(TAG, "Already started");
            return false;
        }

        fileOperator.start();

        receiverThread = new ClientSocketReceiverThread();
        receiverThread.start();

        senderThread = new ClientSocketSenderThread();
        senderThread.start();

        return true;
    }

    /**
     * Returns false when already stopped, which is the usual result when the receiver's finally
     * block posts stop after an explicit stop has closed the socket.
     */
    public final boolean stop() {
        if (receiverThread == null) {
            Log.d(TAG, "Already stopped");
            return false;
        }

        fileOperator.stop();

        // Interrupting does not unblock a socket read; the receiver ends when closeSocket below
        // makes its pending read fail.
        receiverThread.interrupt();
        receiverThread = null;

        // The interrupt makes the sender's semaphore acquire throw, which ends its loop.
        senderThread.interrupt();
        senderThread = null;

        closeSocket();
        // shutdown lets packet tasks already submitted finish but rejects new ones.
        executor.shutdown();

        mainHandler.post(() -> listener.onClientDisconnected(this));
        return true;
    }

    /** Run after a refused authentication reply is sent: the connection is closed. */
    public final void closeSocket() {
        try {
            // Closing also ends the session after a refusal: the receiver's next read fails and
            // its finally block posts stop.
            socket.close();
        } catch (IOException e) {
            Log.w(TAG, "closeSocket", e);
        }
    }

    /**
     * Reads framed packets until end of stream, a bad length, an error or interruption, and on any
     * exit posts stop from its finally block.
     */
    public final class ClientSocketReceiverThread extends Thread {

        @Override
        public final void run() {
            InputStream inputStream = null;
            try {
                inputStream = socket.getInputStream();
                while (!isInterrupted()) {
                    // Blocks until the 4-byte length prefix has been read.
                    byte[] lengthBytes = new byte[4];
                    int offset = 0;
                    // read may return fewer bytes than asked, so it loops until all four are in;
                    // end of stream here, even partway through, means the client has gone.
                    while (offset < 4) {
                        int read = inputStream.read(lengthBytes, offset, 4 - offset);
                        if (read == -1) {
                            lengthBytes = null;
                            break;
                        }
                        offset += read;
                    }
                    // Stop at end of stream
                    if (lengthBytes == null) {
                        break;
                    }
                    // The length and header ints are little-endian, as SocketPacket reads the header.
                    int packetLength = Integer.reverseBytes(ActivityHelper.readInt(0, lengthBytes));
                    // The length counts the 16-byte header of id, reply id, type and JSON length,
                    // so anything shorter cannot be a packet; a value with the top bit set is
                    // negative and fails this test too.
                    if (packetLength < 16) {
                        Log.w(TAG,"Socket need reconnect for get a wrong len:" + packetLength);
                        break;
                    }

                    // Grow the body buffer only as bytes actually arrive.
                    byte[] chunk = new byte[Math.min(packetLength, 8192)];
                    ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(chunk.length);
                    byte[] body = null;
                    int bodyOffset = 0;
                    while (bodyOffset < packetLength) {
                        // Each read is capped by what is still owed, so bytes of the next packet
                        // are never consumed. For a 20000-byte body the chunk is 8192 bytes and
                        // reads take at most 8192, 8192 and then 3616 bytes.
                        int bodyRead = inputStream.read(chunk, 0, Math.min(chunk.length, packetLength - bodyOffset));
                        if (bodyRead == -1) {
                            break;
                        }
                        bodyStream.write(chunk, 0, bodyRead);
                        bodyOffset += bodyRead;
                    }
                    // A short total means end of stream came mid-packet; body stays null and the
                    // loop ends below.
                    if (bodyOffset == packetLength) {
                        body = bodyStream.toByteArray();
                    }
                    // Stop at end of stream
                    if (body == null) {
                        break;
                    }

                    /* Handle the received packet on the worker pool. */
                    final SocketPacket receivedPacket = new SocketPacket(body);
                    Log.d(TAG, "Socket receiver packet:" + receivedPacket);
                    executor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            SocketPacket socketPacket = receivedPacket;
                            // Authentication is accepted at any time, even after approval, and a
                            // later refused attempt clears approved again.
                            if (socketPacket.getType() == SocketPacket.Type.CLOUD_DRIVE_PKG_AUTHENTICATION) {
                                AuthenticationInfo jsonObject = (AuthenticationInfo) socketPacket.getJsonObject();
                                if (jsonObject == null) {
                                    // A missing payload is treated like a wrong code: the reply
                                    // carries closeSocket, which the sender posts only after this
                                    // reply has been flushed, so the client sees the refusal
                                    // before the connection closes.
                                    SocketPacket reply = new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                    reply.setRunnable(DriveServer.this::closeSocket);
                                    enqueuePacket(reply);
                                    return;
                                }
                                // On success the reply repeats the authentication type, and the
                                // connected callback is posted only after that reply is queued.
                                if (authenticator.approve(jsonObject.getSecurityCode())) {
                                    approved = true;
                                    sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_AUTHENTICATION);
                                    mainHandler.post(() -> listener.onClientConnected(DriveServer.this));
                                    return;
                                }
                                approved = false;
                                SocketPacket reply = new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                reply.setRunnable(DriveServer.this::closeSocket);
                                enqueuePacket(reply);
                            } else if (!approved) {
                                Log.w(TAG, "handleReceivedSocketPacket without approved, packet:" + socketPacket);
                                mainHandler.post(DriveServer.this::stop);
                            } else {
                                // Each file request checks that its FileNode is present and its
                                // file name is non-empty before touching FileOperator, answering
                                // invalid-params otherwise. On success the reply repeats the
                                // request type, mostly with the FileNode as JSON; on failure the
                                // reply's type is the status FileOperator returned.
                                switch (socketPacket.getType()) {
                                    case CLOUD_DRIVE_PKG_DISK_INFORMATION: {
                                        // Disk information needs no payload and always answers
                                        // with the operator's result as JSON.
                                        enqueuePacket(new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_DISK_INFORMATION, fileOperator.getDiskInfo()));
                                    }
                                    break;
                                    case CLOUD_DRIVE_PKG_FILE_NODES: {
                                        FileNode fileNode = (FileNode) socketPacket.getJsonObject();
                                        if (fileNode == null) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        String fileName = fileNode.getFileName();
                                        if (TextUtils.isEmpty(fileName)) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        List<FileNode> fileNodes = fileOperator.getFileNodes(fileName);
                                        // The reply pairs the requested name with the nodes
                                        // FileOperator returned for it.
                                        FileNodes nodes = new FileNodes(fileName, fileNodes);
                                        enqueuePacket(new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_FILE_NODES, nodes));
                                    }
                                    break;
                                    case CLOUD_DRIVE_PKG_CREATE_FILE: {
                                        FileNode fileNode = (FileNode) socketPacket.getJsonObject();
                                        if (fileNode == null) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        String fileName = fileNode.getFileName();
                                        if (TextUtils.isEmpty(fileName)) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        SocketPacket.Type createFile = fileOperator.createFile(fileNode);
                                        enqueuePacket(createFile == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_CREATE_FILE, fileNode) : new SocketPacket(socketPacket.getId(), createFile));
                                    }
                                    break;
                                    case CLOUD_DRIVE_PKG_DELETE_FILE: {
                                        FileNode fileNode = (FileNode) socketPacket.getJsonObject();
                                        if (fileNode == null) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        String fileName = fileNode.getFileName();
                                        if (TextUtils.isEmpty(fileName)) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        SocketPacket.Type deletedFile = fileOperator.deletedFile(fileName);
                                        // A successful delete replies with the type alone, without
                                        // the FileNode.
                                        enqueuePacket(deletedFile == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_DELETE_FILE) : new SocketPacket(socketPacket.getId(), deletedFile));
                                    }
                                    break;
                                    case CLOUD_DRIVE_PKG_WRITE_FILE: {
                                        FileNode fileNode = (FileNode) socketPacket.getJsonObject();
                                        if (fileNode == null) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        String fileName = fileNode.getFileName();
                                        if (TextUtils.isEmpty(fileName)) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        // The packet's binary data is written at the offset
                                        // carried in the FileNode.
                                        SocketPacket.Type writeFile = fileOperator.writeFile(fileNode, fileNode.getOffset(), socketPacket.getData());
                                        enqueuePacket(writeFile == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_WRITE_FILE, fileNode) : new SocketPacket(socketPacket.getId(), writeFile));
                                    }
                                    break;
                                    case CLOUD_DRIVE_PKG_READ_FILE: {
                                        FileNode fileNode = (FileNode) socketPacket.getJsonObject();
                                        if (fileNode == null) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        String fileName = fileNode.getFileName();
                                        if (TextUtils.isEmpty(fileName)) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        // No failure type is produced here: the reply is always
                                        // READ_FILE with the FileNode, and data is attached only
                                        // when readFile returns bytes.
                                        byte[] readFile = fileOperator.readFile(fileName, fileNode.getOffset(), fileNode.getLength(), fileNode.getMaxPreReadLen(), fileNode);
                                        SocketPacket reply = new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_READ_FILE, fileNode);
                                        if (readFile != null) {
                                            reply.setData(readFile);
                                        }
                                        enqueuePacket(reply);
                                    }
                                    break;
                                    case CLOUD_DRIVE_PKG_RESIZE_FILE: {
                                        FileNode fileNode = (FileNode) socketPacket.getJsonObject();
                                        if (fileNode == null) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        String fileName = fileNode.getFileName();
                                        if (TextUtils.isEmpty(fileName)) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        // The FileNode's length is used as the new size of the
                                        // file.
                                        SocketPacket.Type resizeFile = fileOperator.resizeFile(fileNode, fileNode.getLength());
                                        enqueuePacket(resizeFile == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_RESIZE_FILE, fileNode) : new SocketPacket(socketPacket.getId(), resizeFile));
                                    }
                                    break;
                                    case CLOUD_DRIVE_PKG_MOVE_FILE: {
                                        FileNode fileNode = (FileNode) socketPacket.getJsonObject();
                                        if (fileNode == null) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        String fileName = fileNode.getFileName();
                                        String newFileName = fileNode.getNewFileName();
                                        // A move needs both the source name and the new name to be
                                        // non-empty.
                                        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(newFileName)) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        SocketPacket.Type moveFile = fileOperator.moveFile(fileName, newFileName, fileNode.isReplaceIfExisting(), fileNode);
                                        enqueuePacket(moveFile == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_MOVE_FILE, fileNode) : new SocketPacket(socketPacket.getId(), moveFile));
                                    }
                                    break;
                                    case CLOUD_DRIVE_PKG_GET_FILE_INFO: {
                                        FileNode fileNode = (FileNode) socketPacket.getJsonObject();
                                        if (fileNode == null) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        String fileName = fileNode.getFileName();
                                        if (TextUtils.isEmpty(fileName)) {
                                            sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                            return;
                                        }
                                        SocketPacket.Type fileInfo = fileOperator.getFileInfo(fileName, fileNode);
                                        enqueuePacket(fileInfo == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_GET_FILE_INFO, fileNode) : new SocketPacket(socketPacket.getId(), fileInfo));
                                    }
                                    break;
                                    // Types without a case get no reply at all.
                                    default:
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any read failure, including the one caused when stop closes the socket, lands
                // here and ends the loop.
                Log.e(TAG, "ClientSocketReceiverThread", e);
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        Log.e(TAG, "ClientSocketReceiverThread", e2);
                        e2.printStackTrace();
                    }
                }
                // Posted rather than called, so stop runs on the main thread; after an explicit
                // stop it just returns false.
                mainHandler.post(DriveServer.this::stop);
            }
        }
    }

    /**
     * Sends the queued packets to the client.
     */
    public final class ClientSocketSenderThread extends Thread {
        /**
         * Send out the packets to client while available.
         */
        @Override
        public final void run() {
            // Reused between rounds and cleared after each, so the queue lock is held only for the
            // copy and never during socket writes.
            ArrayList<SocketPacket> sendOutPackets = new ArrayList();
            try {
                while (!isInterrupted()) {
                    /* Wait for available packets. */
                    packetSignal.acquire();

                    /* Process all available packets. */
                    synchronized (outgoingPackets) {
                        sendOutPackets.addAll(outgoingPackets);
                        outgoingPackets.clear();

                        /* Consume extra permits, if any; under the lock, so a packet queued after the copy keeps its permit. */
                        packetSignal.drainPermits();
                    }

                    for (SocketPacket packet : sendOutPackets) {
                        byte[] jsonBytes = null;
                        int jsonLength = 0;
                        if (packet.getJsonObject() != null) {
                            // JSON is encoded only when the packet has an object; otherwise its
                            // length field is written as 0.
                            jsonBytes = gson.toJson(packet.getJsonObject()).getBytes("UTF-8");
                            jsonLength = jsonBytes.length;
                        }

                        int dataLength = packet.getDataLength();
                        OutputStream outputStream = socket.getOutputStream();
                        // The length field counts everything after itself: four header ints of 4
                        // bytes each plus JSON and data. A reply with 30 bytes of JSON and no data
                        // goes out as 4 + 46 bytes, with 46 in this first field.
                        int bodyLength = 16 + jsonLength + dataLength;

                        // Little-endian, as the receiver and SocketPacket read them.
                        byte[] bArrForBodyLength = ActivityHelper.intToBytes(Integer.reverseBytes(bodyLength));
                        outputStream.write(bArrForBodyLength);

                        byte[] bArrForPacketId = ActivityHelper.intToBytes(Integer.reverseBytes(packet.getId()));
                        outputStream.write(bArrForPacketId);

                        byte[] bArrForPacketReplyId = ActivityHelper.intToBytes(Integer.reverseBytes(packet.getReplyId()));
                        outputStream.write(bArrForPacketReplyId);

                        // The type is sent as its enum ordinal, so the order of the
                        // SocketPacket.Type constants is part of the wire format.
                        byte[] bArrForPacketType = ActivityHelper.intToBytes(Integer.reverseBytes(packet.getType().ordinal()));
                        outputStream.write(bArrForPacketType);

                        byte[] bArrForJsonLength = ActivityHelper.intToBytes(Integer.reverseBytes(jsonLength));
                        outputStream.write(bArrForJsonLength);

                        if (jsonLength > 0) {
                            outputStream.write(jsonBytes);
                        }

                        if (dataLength > 0) {
                            byte[] data = packet.getData();
                            outputStream.write(data);
                        }
                        // Each packet is flushed on its own, so a reply reaches the client without
                        // waiting for the rest of the batch.
                        outputStream.flush();

                        // The runnable runs only after its packet has been flushed; the
                        // authentication refusal relies on this to close the socket once the
                        // client has the reply.
                        if(packet.getRunnable() != null) {
                            mainHandler.post(packet.getRunnable());
                        }
                    }

                    sendOutPackets.clear();
                }
            } catch (Exception e) {
                // An interrupt during acquire, from stop, or a write failure on a closed socket
                // ends the sender here; unsent packets are dropped.
                Log.e(TAG, "ClientSocketSenderThread", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Only stores collaborators and builds a FileOperator rooted at the external storage
     * directory; the socket is not read or written until start2 starts the threads.
     */
    public DriveServer(final Context context, Socket socket, OnDriveClientListener listener, DriveAuthenticationProvider authenticator) {
        this.socket = socket;
        this.fileOperator = new FileOperator(context, Environment.getExternalStorageDirectory().getAbsolutePath());
        this.listener = listener;
        this.authenticator = authenticator;
    }
}
