/*
 * Keeps NFS v3 clients in maps keyed by strings of the form serverUri + splitBy + deviceId, and
 * answers lookups by matching a document id or server URI against the server part of those keys.
 * startNfsClient connects every requested path on a background coroutine, one at a time. It then
 * replaces the whole instance map with the clients that connected and reports a status per path on
 * the main dispatcher. checkSameServerUri, umount and stopNfsClient remove entries from the
 * instance map.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager

import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3
import com.emc.ecs.nfsclient.rpc.CredentialUnix
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import com.lenovo.nfsclient.DeviceInfo
import com.lenovo.nfsclient.ResultStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import java.util.concurrent.ConcurrentHashMap

class NfsConnectionManager {

    private val tag = javaClass.simpleName
    /**
     * Lookups here parse keys with getServerUriBy and getDeviceIdBy, so they only match when keys
     * follow the getNfsKeyBy form; startNfsClient stores the pathMap keys exactly as given.
     */
    val nfsInstanceMap = ConcurrentHashMap<String, Nfs3>()
    val nfsRootDeviceMap = ConcurrentHashMap<String, String>()

    /**
     * 同一个Server登录的多个deviceId
     * String: serverUri
     */
    val nfsDeviceMap = HashMap<String, Set<String>>()

    var selfDeviceIP = "0.0.0.0"

    /**
     * String:Path,DeviceInfo:Device
     */
    var pathToDevice = HashMap<String, DeviceInfo>()

    /**
     * The key helpers read this on every call, so changing it after keys exist changes how those
     * keys are split.
     */
    var splitBy = "###"

    fun setIPAndHideSelf(selfIP: String) {
        this.selfDeviceIP = selfIP
    }

    /**
     * true 已连接
     */
    fun checkNfsInstanceExist(documentId: String?): Boolean {
        for ((nfsKey) in nfsInstanceMap) {
            if (documentId?.indexOf(getServerUriBy(nfsKey)) == 0) {
                return true
            }
        }
        return false
    }

    fun checkSameServerUri(serverUri: String, deviceId: String) {
        val nfsInstanceMapIterator = nfsInstanceMap.iterator()
        while (nfsInstanceMapIterator.hasNext()) {
            val (key) = nfsInstanceMapIterator.next()
            // Drops every entry that shares either the server URI or the device id, not only
            // entries that match both.
            if (serverUri == getServerUriBy(key) || deviceId == getDeviceIdBy(key)) {
                nfsInstanceMapIterator.remove()
            }
        }
    }

    fun getNfsKeyBy(serverUri: String, deviceId: String): String {
        val nfsKey = "$serverUri${splitBy}$deviceId"
        LogUtils.i(tag, "getNfsKeyBy nfsKey = $nfsKey")
        return nfsKey
    }

    fun getServerUriBy(nfsKey: String): String {
        val serverUri = nfsKey.substringBefore(splitBy)
        LogUtils.i(tag, "getServerUriBy serverUri = $serverUri")
        return serverUri
    }

    fun getDeviceIdBy(nfsKey: String): String {
        // With no separator in the key, substringAfter returns the whole key.
        val deviceId = nfsKey.substringAfter(splitBy)
        LogUtils.i(tag, "getDeviceIdBy deviceId = $deviceId")
        return deviceId
    }

    fun getNfsVersion(documentId: String?): Int {
        // Stays 1 when documentId is null or no key's server URI prefixes it; with several
        // matches, the map's iteration order picks the first.
        var version = 1
        if (documentId == null) {
            LogUtils.i(tag, "getNfsVersion documentId:$documentId version:$version")
            return version
        }
        for ((key, nfsInstance) in nfsInstanceMap) {
            val serverUri = getServerUriBy(key)
            if (documentId == serverUri) {
                version = nfsInstanceMap[key]!!.nfsVersion
                break
            } else if (documentId.indexOf(serverUri) == 0) {
                version = nfsInstance.nfsVersion
                break
            }
        }
        LogUtils.i(tag, "getNfsVersion documentId:$documentId version:$version")
        return version
    }

    fun getNfs3By(serverUri: String): Nfs3? {
        var nfs3: Nfs3? = null
        for ((key, value) in nfsInstanceMap) {
            // Exact match only, unlike the prefix match in checkNfsInstanceExist.
            if (serverUri == getServerUriBy(key)) {
                nfs3 = value
                break
            }
        }
        return nfs3
    }

    fun setPath2DeviceMap(path2DeviceMap: java.util.HashMap<String, DeviceInfo>) {
        pathToDevice.putAll(path2DeviceMap)
    }

    /**
     * 清除缓存
     */
    fun stopNfsClient():Boolean {
        // nfsDeviceMap and pathToDevice keep their contents.
        nfsInstanceMap.clear()
        nfsRootDeviceMap.clear()
        return true
    }

    fun umount(pathList:List<String>): Boolean {
        val iterator = nfsInstanceMap.iterator()
        while (iterator.hasNext()) {
            val (key) = iterator.next()
            // Compares whole keys, so pathList entries must be complete map keys, not bare server
            // URIs.
            if (pathList.contains(key)) {
                iterator.remove()
            }
        }
        return true
    }

    /**
     * Receives one status for each entry of pathMap, in pathMap's iteration order.
     */
    interface NFSClientCallBack {
        fun onConnectResult(resultMap: Map<String, ResultStatus>)
    }

    fun startNfsClient(pathMap: Map<String, Int>, nfsClientCallBack: NFSClientCallBack?) {
        LogUtils.i(tag, "try connect client num=${pathMap.size} $pathMap")

        if (pathMap.isEmpty()) {
            return
        }
        val tmpInstanceMap = mutableMapOf<String, Nfs3>()
        // Launched without awaiting, so startNfsClient returns before any connection is tried.
        CoroutineScope(Dispatchers.Default).launch {
            coroutineScope {
                val resultStatusMap = linkedMapOf<String, ResultStatus>()
                for (entry in pathMap) {
                    // Preset status: a failure whose message does not start with "rpc error" keeps
                    // NETWORK_ERROR; an rpc error containing "timeout" becomes TIMEOUT, and any
                    // other rpc error becomes IO_ERROR.
                    resultStatusMap[entry.key] = ResultStatus.NETWORK_ERROR
                    val job = async {
                        return@async try {
                            Nfs3(
                                entry.key, entry.value, CredentialUnix(0, 0, null), 3
                            )
                        } catch (e: Exception) {
                            val message = e.message
                            LogUtils.e(tag, "connect path ${entry.key}:$message", e)
                            if (message != null && message.startsWith("rpc error")) {
                                if (message.indexOf("timeout") > -1) {
                                    resultStatusMap[entry.key] = ResultStatus.TIMEOUT
                                } else {
                                    resultStatusMap[entry.key] = ResultStatus.IO_ERROR
                                }
                            }
                            return@async null
                        }
                    }

                    // Runs only when the job completes; a null result (failed connect) leaves the
                    // preset or error status.
                    job.invokeOnCompletion {
                        job.getCompleted()?.also { nfsInstance ->
                            tmpInstanceMap[entry.key] = nfsInstance
                            resultStatusMap[entry.key] = ResultStatus.SUCCESS
                            LogUtils.i(tag, "connect path=${entry.key} success , tmpInsmap size: ${tmpInstanceMap.size}")
                        }

                    }
                    LogUtils.i(tag, "connect path=${entry.key} start")
                    // Awaiting each job before starting the next one makes the connections
                    // sequential, so the writes to tmpInstanceMap and resultStatusMap never
                    // overlap.
                    job.await()
                }

                synchronized(nfsInstanceMap) {
                    // Replaces instead of merging: clients from earlier calls are dropped from the
                    // map, leaving only the paths that connected this round.
                    nfsInstanceMap.clear()
                    nfsInstanceMap.putAll(tmpInstanceMap)

                    LogUtils.i(tag, "nfsInstanceMap size: ${nfsInstanceMap.size}")
                }

                // Hands the statuses to the callback on the main thread after the map has been
                // swapped.
                launch(Dispatchers.Main) {
                    nfsClientCallBack?.onConnectResult(resultStatusMap)
                }
            }
        }

    }
}
