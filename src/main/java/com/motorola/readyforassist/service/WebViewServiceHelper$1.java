/*
 * Captures the generic type WsData<WebViewData> as a Gson TypeToken so JSON can be converted to
 * that parameterized type.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.WebViewData;

/**
 * Subclassing keeps the full type argument available at runtime, which a plain class literal would
 * lose to erasure.
 */
class WebViewServiceHelper$1 extends TypeToken<WsData<WebViewData>> {
    public WebViewServiceHelper$1() {
    }
}
