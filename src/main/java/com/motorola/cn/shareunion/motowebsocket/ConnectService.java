package com.motorola.cn.shareunion.motowebsocket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.motorola.mobiledesktop.CfbParameters;
import com.motorola.mobiledesktop.ShareManager;

/**
 * The share-union connection service: ShareManager starts it and hands it to the long-connection
 * client bean, the server bean and the file download callbacks, which hold it for their session.
 */
public class ConnectService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        // the share-union controller (CfbParameters.shareManager) over this service
        CfbParameters.getInstance().shareManager = new ShareManager(this, 0);
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }
}
