package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.scan.qrcode.BarcodeParser;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.beans.RdpData;

/**
 * ParingActivity's model for a scanned code (the BARCODE_RESULT extra EmptyBardcodeConnectingActivity
 * routes here: an rdp3 code, service 1; a proxy code, service 13; a pair code, service 19).
 * onDeviceChanged reads the code; resetConnectState (createConnect, run once the core service is up)
 * invites the client the code carries through the helper of its service, as the
 * Barcode*ConnectingActivity screens do; connect() cancels that invitation.
 */
public final class QrConnectViewModel extends BaseConnectingViewModel {
    public RemoteClient remoteClient;

    @Override
    public final void onDeviceChanged(String barcode) {
        BarcodeParser parser = new BarcodeParser(barcode);
        // Each is* check parses the text again into scanBean, so the matching one runs last.
        boolean recognized = parser.isRdp3Barcode() || parser.isProxyBarcode() || parser.isPairBarcode();
        remoteClient = recognized ? parser.scanBean.getWsData() : null;
        MotoDesktopLog.debug("QrConnectViewModel", "onDeviceChanged client:" + remoteClient);
        if (remoteClient == null) {
            return;
        }
        // The address is ParingActivity's lookup key for the client when no name is recorded.
        deviceAddress = remoteClient.getDeviceId();
        // The service helper that listens for this client's connection, removed again in onCleared.
        mobileDesktopService = getServiceHelper(MobileDesktopApplication.instance, remoteClient.getServiceId());
        postMessage(remoteClient.getDeviceName());
    }

    public static BaseServiceHelper getServiceHelper(Context context, int serviceId) {
        switch (serviceId) {
            case 1:
                return RdpServiceHelper.getInstance(context);
            case 13:
                return HotspotServiceHelper.getInstance(context);
            default:
                return PairServiceHelper.getInstance(context);
        }
    }

    @Override
    public final void resetConnectState() {
        super.resetConnectState();
        RemoteClient client = this.remoteClient;
        if (client == null) {
            // Not a code this screen connects: the error panel is shown.
            setConnectState(2);
            return;
        }
        MotoDesktopLog.debug("QrConnectViewModel", "createConnect");
        mobileDesktopService.addServiceStatusListener(connectionListener);
        // Source "2" marks a QR code request.
        client.setSource("2");
        mobileDesktopService.inviteConnect2(client);
    }

    /**
     * Cancels the invitation, the way each service's barcode screen cancels it.
     */
    @Override
    public final void connect() {
        RemoteClient client = this.remoteClient;
        if (client == null) {
            return;
        }
        Context context = MobileDesktopApplication.instance;
        MotoDesktopLog.debug("QrConnectViewModel", "cancelConnect");
        switch (client.getServiceId()) {
            case 1: {
                RdpServiceHelper rdpServiceHelper = RdpServiceHelper.getInstance(context);
                if (rdpServiceHelper.remoteClient != null) {
                    RemoteClient cancelClient = rdpServiceHelper.remoteClient.clone();
                    cancelClient.setServiceId(1);
                    cancelClient.getSendingQueue().clear();
                    rdpServiceHelper.connectionManager.sendDataWithSource(cancelClient, new RdpData("1.0.0", 4), false, false);
                }
                rdpServiceHelper.reset();
                return;
            }
            case 13:
                HotspotServiceHelper.getInstance(context).cancelConnect(client.getDeviceId());
                return;
            default: {
                BaseServiceHelper pairServiceHelper = PairServiceHelper.getInstance(context);
                pairServiceHelper.executor.submit(new ScanTask2(pairServiceHelper, client.getDeviceId(), 6));
                return;
            }
        }
    }
}
