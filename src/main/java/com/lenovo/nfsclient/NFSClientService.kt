/*
 * Bound Android service that exposes an INFSClientApi binder stub and passes every call on to the
 * NFSHelper singleton, logging each call first. A client gets the stub from onBind and then calls
 * startNfsClient, stopNfsClient, umount or the document methods on it. startNfsClient turns the
 * path map's string values into integers and sends NFSHelper's connection results back through the
 * caller's INFSClientCallback.
 */
package com.lenovo.nfsclient

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils

class NFSClientService : Service() {
    private val tag = "NFSClientService"
    
    private val mINFSClientApi = object : INFSClientApi.Stub() {
        override fun startNfsClient(
            pathMap: MutableMap<String, String>,
            nfsClientCallBack: INFSClientCallback
        ) {
            LogUtils.d(tag,"startNfsClient pathMap=${pathMap.size}")

            // Every value must be a decimal integer string, or toInt throws NumberFormatException
            // before NFSHelper is reached; for example "2049" becomes 2049.
            val map = mutableMapOf<String, Int>()
            for ((key, value) in pathMap) {
                map[key] = value.toInt()
            }

            NFSHelper.getInstance().startNfsClient(map, object : NFSHelper.NFSClientCallBack {
                // Hands NFSHelper's per-key status map unchanged to the remote callback.
                override fun onConnectResult(resultMap: Map<String, ResultStatus>) {
                    nfsClientCallBack.onConnectResult(resultMap)
                }
            })
        }

        override fun stopNfsClient(): Boolean {
            LogUtils.d(tag,"stopNfsClient")
            return NFSHelper.getInstance().stopNfsClient()
        }

        override fun umount(pathList: MutableList<String>): Boolean {
            LogUtils.d(tag,"umount pathList=${pathList.size}")
            return NFSHelper.getInstance().umount(pathList)
        }

        override fun getDocumentUri(documentId: String): Uri? {
            LogUtils.d(tag,"getDocumentUri documentId=$documentId")
            return NFSHelper.getInstance().getDocumentUri(documentId)
        }

        override fun viewDocumentByID(documentId: String) {
            LogUtils.d(tag, "viewDocumentByID documentId=$documentId")
            // The service's own application context is passed because the binder call carries no
            // caller context.
            NFSHelper.getInstance().viewDocumentByID(applicationContext, documentId)
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        LogUtils.d(tag,"onBind")
        // Every bind gets the same stub instance.
        return mINFSClientApi
    }


    override fun onCreate() {
        super.onCreate()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtils.d(tag,"onUnbind")
        return super.onUnbind(intent)
    }

}
