/*
 * Handles incoming messages for service 18: the JSON text is parsed into a WsData envelope with an
 * RfaCheckinData payload, and command 2 starts a download from the sending client. Before
 * downloading, logDropbox checks two gates: the secure privacy setting and whether the DropBox tag
 * is enabled. download then builds an optional local SOCKS5 proxy address and passes the client
 * IP, port, fingerprint and token to Api.fileTransfer_DownloadByProxy. A callback object carries
 * this helper and the request details along with the transfer.
 */
package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.os.DropBoxManager;

import api.Api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.RfaDownloadCallback;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.RfaCheckinData;

import java.io.File;
import java.lang.reflect.Type;

public final class RfaCheckinServiceHelper extends BaseServiceHelper {

    public static RfaCheckinServiceHelper instance;

    public RfaCheckinServiceHelper(Context context, int serviceId) {
        super(context, serviceId);
    }
    
    @Override
    public void onSessionStart(String sessionId) {
    	
    }

    @Override
    public void inviteConnect2(RemoteClient remoteClient) {
    }


    @Override
	public void handleRemoteMsg(RemoteClient remoteClient, String msgOrigin) {
        Gson gson = new Gson();
        
        // The TypeToken keeps the generic payload type, so Gson builds an RfaCheckinData for the
        // data field instead of a generic map.
        Type typeWsData = new TypeToken<WsData<RfaCheckinData>>() {}.getType();
        WsData<RfaCheckinData> wsData = gson.fromJson(msgOrigin, typeWsData);
        // Messages with any other service id are dropped before the payload is read.
        if (wsData.getServiceId() != 18) {
			return;
		}
        RfaCheckinData checkinData = wsData.getData();
        
        MotoDesktopLog.debug("RfaCheckinServiceHelper", "RfaCheckinData:" + checkinData);
        // Only command 2 leads to a download; any other command is only logged.
        if (checkinData.getCmd() == 2) {
            logDropbox(remoteClient, checkinData);
        }
    }

    private void logDropbox(RemoteClient remoteClient, RfaCheckinData checkinData) {
    	MotoDesktopLog.debug("RfaCheckinServiceHelper", "logDropbox");
        
        // A missing setting reads as 0 and counts as off; any nonzero value enables the upload.
        boolean logEnabled = MotorolaSettingsCompat.getSecureInt(
                context.getContentResolver(),
                "privacy_help_improve_products",
                0) != 0;
        if (!logEnabled) {
            MotoDesktopLog.debug("RfaCheckinServiceHelper", "logDropboxEvent moto privacy help switch is off");
            return;
        }

        DropBoxManager dropBox = (DropBoxManager)context.getSystemService(Context.DROPBOX_SERVICE);
        String tagTrafficReport = "READY_FOR_ASSISTANT_PANIC";
        // If the DropBox service is unavailable or the tag is disabled, nothing is downloaded.
        if (dropBox == null || !dropBox.isTagEnabled(tagTrafficReport)) {
            MotoDesktopLog.warnNoDetail("RfaCheckinServiceHelper", "logDropbox tag " + tagTrafficReport + " not enabled");
            return;
        }

        // The address comes from the live websocket connection, while the port and credentials
        // come from the message itself.
        String clientIp = remoteClient.getRdpWebSocket().getClientIp();
        int port = checkinData.getPort();
        String fingerprint = checkinData.getFingerprint();
        String token = checkinData.getToken();
        String panic = checkinData.getPanic();
        MotoDesktopLog.debug("RfaCheckinServiceHelper", "d clientIp " + clientIp + " port " + port + " fingerprint " + fingerprint);
        download(clientIp, port, fingerprint, token, panic);
    }

    private void download(String ip, int port, String fingerprint, String token, String panic) {
        // Any archive left by an earlier check-in is deleted first, and the result of the delete
        // is not checked.
        File rfaFile = new File(Utils.getDownloadPath(context), "rfa.zip.gz");
        if (rfaFile.exists()) {
            rfaFile.delete();
        }

        int socks5ProxyPort = RdpNetworkManager.getInstance(context).getProxyPort();
        String proxy = "";
        if (socks5ProxyPort > 0) {
            MotoDesktopLog.debug("RfaCheckinServiceHelper", "downloadFromRemote: set proxy");
            proxy = "socks5://127.0.0.1:" + socks5ProxyPort;
        }
        
        // The callback keeps the owner, proxy port, remote port and panic text so they are on hand
        // when the transfer reports back.
        RfaDownloadCallback transCallback = new RfaDownloadCallback();
        transCallback.owner = this;
        transCallback.proxyPort = socks5ProxyPort;
        transCallback.port = port;
        transCallback.panic = panic;

        Api.fileTransfer_DownloadByProxy(Utils.getDownloadPath(context), ip, fingerprint, token, port, transCallback, proxy);
    }
}
