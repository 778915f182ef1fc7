/*
 * Gson TypeToken that captures WsData<ShareHubSharingData.Response>, so Gson can build the nested
 * Response payload from JSON.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.ShareHubSharingData;

class ShareHubSharing$1 extends TypeToken<WsData<ShareHubSharingData.Response>> {
    public ShareHubSharing$1() {}
}
