/*
 * Serves MCP traffic to permitted apps as an Android content provider, handing out pipe file
 * descriptors through openFile and small status cursors through query. Every openFile and query
 * call first passes enforceUidAccess, which caches a per-uid signature check. openFile then takes
 * one of two paths. A path naming a cross-device server gets a TLS server socket and a connect
 * message to the remote device, then one end of a proxy's pipes. Any other path gets a pipe pair
 * keyed by path, package and uid, with the shared local McpServer started on it. update and
 * shutdown act on that shared server and the pipeSessions map.
 */
package com.motorola.smartconnect.mcp

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.SystemProperties
import android.text.TextUtils
import com.motorola.mobiledesktop.MotoDesktopLog
import com.motorola.mobiledesktop.Utils
import com.motorola.mobiledesktop.BufferedSourceWrapper
import com.motorola.mobiledesktop.ConnectivityManager2
import com.motorola.mobiledesktop.ConfigCallback
import com.motorola.mobiledesktop.Constants2
import com.motorola.mobiledesktop.DeviceUpdateAction
import com.motorola.mobiledesktop.AddressMasker
import com.motorola.mobiledesktop.McpClientProxy
import com.motorola.mobiledesktop.McpServer
import com.motorola.mobiledesktop.MiscUtils
import com.motorola.mobiledesktop.PipeSession
import com.motorola.mobiledesktop.PipeStatus
import com.motorola.mobiledesktop.StdioServerTransport
import com.motorola.mobiledesktop.StringSearch
import com.motorola.mobiledesktop.ViewFinder
import com.motorola.readyfor.lenovoid.LenovoIdManager
import com.motorola.smartconnect.connectivity.data.MCPData
import com.motorola.smartconnect.connectivity.services.McpServiceHelper
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import kotlinx.coroutines.launch
import okio.buffer
import okio.sink
import okio.source
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import javax.net.ssl.SSLServerSocket
import javax.net.ssl.SSLSocket

/**
 * Only openFile, query and update do any work; row writes are not supported.
 */
class McpProvider : ContentProvider() {
    /**
     * Created lazily by the first local pipe creation in openFile and shared by every local
     * session; shutdown sets it back to null, so the next session builds a fresh server.
     */
    var mcpServer: McpServer? = null
    /**
     * Keyed by "<path>_<package>_<uid>", for example "/x_com.example.app_10123". Entries are added
     * only inside the synchronized block in openFile and removed only by shutdown.
     */
    @JvmField val pipeSessions: LinkedHashMap<String, PipeSession>
    /**
     * False only on a "user" build whose tags contain "release-keys"; a userdebug build, or a user
     * build without those tags, makes this true and turns off the uid check.
     */
    val debuggable: Boolean
    /**
     * Caches the outcome per uid, so the package and signature lookup runs once per uid for this
     * provider instance; denials are cached as well as grants.
     */
    val uidAllowed: HashMap<Int, Boolean>

    init {
        val tags = SystemProperties.get("ro.build.tags", "")
        this.debuggable = !("user" == SystemProperties.get("ro.build.type", "") && StringSearch.contains(tags, "release-keys", false))
        this.pipeSessions = LinkedHashMap<String, PipeSession>()
        this.uidAllowed = HashMap<Int, Boolean>()
    }

    @Synchronized
    fun enforceUidAccess(uid: Int) {
        // Non-release builds skip the signature check.
        if (this.debuggable) {
            // Returning here skips the cache entirely, so debuggable builds never fill uidAllowed.
            return
        }
        if (!this.uidAllowed.containsKey(uid)) {
            val context: Context? = getContext()
            val packages: Array<String>? = context?.packageManager?.getPackagesForUid(uid)
            var z = false
            if (packages != null && packages.isNotEmpty()) {
                val c: Iterator<*> = packages.iterator()
                // The label lets the first matching signature leave both the signature loop and
                // the package loop at once.
                l1@ while (c.hasNext()) {
                    val pkg = c.next() as String
                    val allowedSignatures = McpProvider.allowedSignatures
                    val context1: Context? = getContext()
                    val sigs: ArrayList<String>? = if (context1 != null) AddressMasker.getSha256Signatures(context1, pkg) else null
                    if (sigs != null && !sigs.isEmpty()) {
                        for (sig in sigs) {
                            if (allowedSignatures.contains(sig)) {
                                z = true
                                break@l1
                            }
                        }
                    }
                }
            }
            this.uidAllowed.put(uid, z)
        }
        // getValue cannot miss here, because the key either existed already or was put just above.
        if (!this.uidAllowed.getValue(uid)) {
            throw SecurityException(MiscUtils.appendInt(uid, "illegal access from uid: "))
        }
    }

    /**
     * Row operations are stubs: delete reports zero rows, and getType and insert return null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        MotoDesktopLog.debug("McpProvider", "onCreate")
        return true
    }

    /**
     * Mode "r" yields the read end of the server-to-client pipe, and "w" yields the write end of
     * the client-to-server pipe. Returns null when MCP is disabled, the caller has no package, no
     * port binds, or the TLS accept fails. On the cross-device path, any mode other than "r" gets
     * the write end.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val uid = Binder.getCallingUid()
        this.enforceUidAccess(uid)
        val context = getContext() ?: return null
        if (!ViewFinder.isMcpEnabled(context)) {
            return null
        }
        // When several packages share the uid, only the first one names the caller and goes into
        // the session key.
        val packages = getContext()!!.packageManager.getPackagesForUid(uid)
        val packageName = packages?.get(0)
        val path = uri.path
        MotoDesktopLog.debug("McpProvider", "openFile uri:$uri, mode: $mode uid:$uid, pkg: $packageName, path: $path")
        if (TextUtils.isEmpty(packageName)) {
            MotoDesktopLog.debug("McpProvider", "openFile uri:$uri, return null")
            return null
        }
        // Built before the path check; a null path turns into the text "null" inside the key.
        val pipeKey = path + "_" + packageName + "_" + uid
        if (path != null && path.length != 0) {
            // Drops the leading slash, so "/abc" gives id "abc". If no cross-device server has
            // that id, control falls through to the local session below.
            val id = path.substring(1)
            val helper = McpServiceHelper.getInstance(getContext())
            for (mcpData in helper.getCrossDeviceServers() as ArrayList<MCPData.MCPServerData>) {
                MotoDesktopLog.debug("McpProvider", "path: $path, id: $id, mcpData: $mcpData")
                if (id == mcpData.getId()) {
                    val serverProxies = helper.serverProxies
                    val proxy = serverProxies[mcpData.getId()] as McpClientProxy?
                    if (proxy != null) {
                        val closed: Boolean
                        // An existing proxy is reused only while both its accepted socket and its
                        // server socket are open. Otherwise it is closed and removed, and a new
                        // connection is built.
                        if (!proxy.socket.isClosed && !proxy.serverSocket.isClosed) {
                            closed = false
                        } else {
                            proxy.close()
                            closed = true
                        }
                        MotoDesktopLog.debug("MCPServiceHelper", "connectRemoteMcpServer is closed:$closed, mode:$mode")
                        if (!proxy.socket.isClosed && !proxy.serverSocket.isClosed) {
                            MotoDesktopLog.debug("MCPServiceHelper", "connectRemoteMcpServer already exist")
                            return if ("r" == mode) proxy.outputPipes[0] else proxy.inputPipes[1]
                        }
                        proxy.close()
                        serverProxies.remove(mcpData.getId())
                    }
                    // After a successful createTlsServerSocket, tls.target supplies the
                    // fingerprint string that is sent to the remote device.
                    val tls = ConfigCallback(12, false)
                    var port = 0
                    var fingerPrint = ""
                    val ticket = Utils.generateRandomString()
                    var portListening = false
                    var ss: SSLServerSocket? = null
                    val mConnectionManager = helper.connectionManager
                    val triedPorts = HashSet<Int>()
                    // Asks for a port for the remote device id each round and stops once a socket
                    // binds. It gives up as soon as getServicePort returns a port already tried:
                    // for example, 5000 fails, then 5000 comes back, so the method returns null
                    // instead of looping forever.
                    while (!portListening) {
                        port = ConnectivityManager2.getServicePort(mcpData.getRealDeviceId(), "tcp")
                        if (!triedPorts.add(port)) {
                            MotoDesktopLog.debug("MCPServiceHelper", "No usable port for server socket:$port")
                            return null
                        }
                        try {
                            ss = tls.createTlsServerSocket(port)
                            fingerPrint = tls.target as String
                            portListening = true
                        } catch (e: Exception) {
                            MotoDesktopLog.errorWithThrowable("MCPServiceHelper", "Port is used:$port", e)
                        }
                    }
                    MotoDesktopLog.debug("MCPServiceHelper", "connectRemoteMcpServer port:$port, mcpServer:$mcpData, serverSocket:$ss")
                    val toDeviceId = mcpData.getDeviceId()
                    // The message carries the server id, the bound port, a random ticket and the
                    // fingerprint. The same ticket is later passed to the proxy's start.
                    val pairData = MCPData(3)
                    pairData.setId(mcpData.getId())
                    pairData.setPort(port)
                    pairData.setToken(ticket)
                    pairData.setFp(fingerPrint)
                    var client: RemoteClient<Any> = RemoteClient<Any>()
                    client.setDeviceId(toDeviceId)
                    client.setServiceId(helper.serviceId)
                    MotoDesktopLog.debug("MCPServiceHelper", "sendConnectMcpServer:" + pairData.toString() + ", to deviceId:" + toDeviceId)
                    client.setServiceId(32)
                    // The message goes out before accept, because accept blocks this calling
                    // thread until the remote side connects or the socket fails.
                    mConnectionManager.sendDataWithSource(client, pairData, false, false)
                    var socket: SSLSocket? = null
                    try {
                        socket = ss!!.accept() as SSLSocket
                        // Cipher suites are set before the handshake, so negotiation can only pick
                        // from Constants2.CIPHER_SUITES.
                        socket.setEnabledCipherSuites(Constants2.CIPHER_SUITES)
                        socket.startHandshake()
                        MotoDesktopLog.debug("MCPServiceHelper", "connectRemoteMcpServer accept:$socket, mode:$mode")
                        val client2 = McpClientProxy()
                        client2.latch = CountDownLatch(1)
                        client2.started = false
                        client2.socket = socket
                        client2.serverSocket = ss
                        try {
                            client2.inputPipes = ParcelFileDescriptor.createPipe()
                            client2.outputPipes = ParcelFileDescriptor.createPipe()
                        } catch (e2: Exception) {
                            MotoDesktopLog.errorWithThrowable("McpClientProxy", "McpClientProxy error", e2)
                        }
                        // The proxy is registered before start, so a later openFile for the same
                        // id finds it and reuses it while its sockets stay open.
                        serverProxies.put(mcpData.getId(), client2)
                        client2.start(ticket)
                        return if ("r" == mode) client2.outputPipes[0] else client2.inputPipes[1]
                    } catch (e3: Exception) {
                        MotoDesktopLog.errorWithThrowable("MCPServiceHelper", "accept error", e3)
                        (serverProxies.remove(mcpData.getId()) as McpClientProxy?)?.close()
                        try {
                            socket?.close()
                        } catch (e4: IOException) {
                            e4.printStackTrace()
                        }
                        try {
                            ss?.close()
                        } catch (e5: IOException) {
                            e5.printStackTrace()
                        }
                        return null
                    }
                }
            }
        }
        // Holding the provider lock means concurrent calls for one key see a single session, and
        // only one of them creates pipes and starts a server for it.
        val session: PipeSession = synchronized(this) {
            var pipeSession = this.pipeSessions.get(pipeKey)
            if (pipeSession == null) {
                // A fresh session has no pipes, so it always takes the creation branch below.
                pipeSession = PipeSession(null, null, PipeStatus.INVALID)
            }
            MotoDesktopLog.debug("McpProvider", "openFile SC MCP Server " + pipeSession.inputPipe?.get(0)?.fileDescriptor?.valid() + ' ' + pipeSession.inputPipe?.get(1)?.fileDescriptor?.valid() + ' ' + pipeSession.outputPipe?.get(0)?.fileDescriptor?.valid() + ' ' + pipeSession.outputPipe?.get(1)?.fileDescriptor?.valid())
            val inputPipe = pipeSession.inputPipe
            // Pipes are (re)created when missing or when the client's write end is no longer valid.
            if (inputPipe == null || pipeSession.outputPipe == null || inputPipe[1]?.fileDescriptor?.valid() == false) {
                // Old pipes are closed only when they existed, so the three other descriptors of a
                // dead session are released before new ones replace them.
                if (inputPipe != null && inputPipe[1]?.fileDescriptor?.valid() == false) {
                    McpProvider.closePipes(pipeSession)
                }
                pipeSession.inputPipe = ParcelFileDescriptor.createPipe()
                pipeSession.outputPipe = ParcelFileDescriptor.createPipe()
                MotoDesktopLog.debug("McpProvider", "createPipeAndRunServer")
                if (this.mcpServer == null) {
                    this.mcpServer = McpServer(context)
                }
                val server = this.mcpServer
                if (server != null) {
                    val serverId = pipeKey
                    // The server reads end 0 of the input pipe, which the client fills through end
                    // 1. It writes end 1 of the output pipe, which the client reads through end 0.
                    val inputStream = ParcelFileDescriptor.AutoCloseInputStream(pipeSession.inputPipe!!.get(0)).source()
                    val source = BufferedSourceWrapper(inputStream)
                    val sink = ParcelFileDescriptor.AutoCloseOutputStream(pipeSession.outputPipe!!.get(1)).sink().buffer()
                    val callback = DeviceUpdateAction(this, pipeSession, serverId)
                    val transport = StdioServerTransport(source, sink)
                    // Launched in the server's own scope, so openFile returns the descriptor
                    // without waiting for the server loop.
                    server.scope.launch {
                        server.startServer(transport, serverId, callback)
                    }
                }
                // Only newly built sessions are put here; a reused session is already in the map
                // under the same key.
                this.pipeSessions.put(pipeKey, pipeSession)
            }
            pipeSession
        }
        // Local sessions accept exactly "w" or "r"; any other mode, such as "rw", returns null.
        if (mode == "w") {
            return session.inputPipe?.get(1)
        } else if (mode == "r") {
            return session.outputPipe?.get(0)
        }
        return null
    }

    /**
     * "/mcp_status" returns one row: enabled as 1 or 0, and server_version 1.0. With a null
     * context it returns the cursor with no row. "/userId" returns the current account user id,
     * and every other path returns null.
     */
    override fun query(uri: Uri, projection: Array<out String?>?, selection: String?, selectionArgs: Array<out String?>?, sortOrder: String?): Cursor? {
        val uid = Binder.getCallingUid()
        this.enforceUidAccess(uid)
        val packageName = getContext()!!.getPackageManager().getPackagesForUid(uid)?.get(0)
        val path = uri.path
        MotoDesktopLog.debug("McpProvider", "query uri:$uri, path: ${uri.path}")
        var cursor: MatrixCursor? = null
        if (path == "/mcp_status") {
            cursor = MatrixCursor(arrayOf<String>("enabled", "server_version"), 1)
            val context = getContext() ?: return cursor
            cursor.addRow(arrayOf<Any>(if (ViewFinder.isMcpEnabled(context)) 1 else 0, 1.0))
        } else if (path == "/userId") {
            cursor = MatrixCursor(arrayOf<String>("userId"), 1)
            cursor.addRow(arrayOf<String?>(LenovoIdManager.getInstance(getContext()).getUserId()))
        }
        return cursor
    }

    /**
     * Closes every session's pipes and empties the map, then launches the server's shutdown in its
     * own scope. That coroutine keeps the local reference, so clearing the field right after does
     * not cancel the shutdown.
     */
    override fun shutdown() {
        super.shutdown()
        MotoDesktopLog.debug("McpProvider", "shutdown")
        for ((_, session) in this.pipeSessions) {
            McpProvider.closePipes(session)
        }
        this.pipeSessions.clear()
        val server = this.mcpServer
        if (server != null) {
            server.scope.launch {
                server.shutdown()
            }
        }
        this.mcpServer = null
    }

    /**
     * Unlike openFile and query, this allows only this process's own uid. For "/updateResources"
     * it returns the number of pipe sessions, for example 2 with two open sessions. The returned
     * count does not wait for the notification, which is launched asynchronously. Other paths, or
     * a disabled MCP, return 0.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?): Int {
        val uid = Binder.getCallingUid()
        if (Process.myUid() != uid) {
            throw SecurityException(MiscUtils.appendInt(uid, "illegal access from uid: "))
        }
        val context = getContext() ?: return 0
        if (!ViewFinder.isMcpEnabled(context)) {
            return 0
        }
        val packages = getContext()!!.getPackageManager().getPackagesForUid(uid)
        val packageName = packages?.get(0)
        val path = uri.path
        MotoDesktopLog.debug("McpProvider", "update uri:$uri, uid:$uid, pkg: $packageName, path: $path")
        var callbacks = 0
        if (path == "/updateResources") {
            MotoDesktopLog.debug("McpProvider", "mcpStdioServers " + this.pipeSessions.size)
            val server = this.mcpServer
            if (server != null) {
                server.scope.launch {
                    server.sendResourceListChanged()
                }
            }
            callbacks = this.pipeSessions.size
        }
        return callbacks
    }

    companion object {
        /**
         * Matched against each signature string found for the caller's packages, by exact string
         * equality through Array.contains.
         */
        @JvmField val allowedSignatures: Array<String> = arrayOf("be8804a55e9045a580d204979f6efb15c058731aa1021b78c046feab8ae76a26")

        /**
         * Closes all four pipe ends, each in its own try, so one failing close does not skip the
         * rest; missing pipes are skipped. The session stays in pipeSessions with its fields
         * unchanged, and openFile replaces its pipes on next use.
         */
        @JvmStatic fun closePipes(session: PipeSession) {
            MotoDesktopLog.debug("McpProvider", "internalShutdown")
            try {
                session.inputPipe?.get(0)?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                session.inputPipe?.get(1)?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                session.outputPipe?.get(0)?.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
            try {
                session.outputPipe?.get(1)?.close()
            } catch (e3: IOException) {
                e3.printStackTrace()
            }
        }
    }
}
