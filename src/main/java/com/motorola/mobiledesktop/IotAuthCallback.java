/*
 * Receives the outcome of a remote OAuth request for the IoT login. An error code is logged and,
 * when a login callback is registered with MotoIdManager, reported to it as a failure JSON. A
 * successful response has its error code logged and its response URL handed to the owning
 * MotoIdAuthManager, which carries the login on.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;
import android.util.Log;

import androidx.wear.phone.interactions.authentication.OAuthRequest;
import androidx.wear.phone.interactions.authentication.OAuthResponse;
import androidx.wear.phone.interactions.authentication.RemoteAuthClient;

import com.motorola.motoaccount.utils.LogPrinter;
import com.motorola.motoaccount.utils.LoginCallBack;
import kotlin.jvm.internal.Intrinsics;

public final class IotAuthCallback extends RemoteAuthClient.Callback {
    final MotoIdAuthManager owner;

    public IotAuthCallback(MotoIdAuthManager motoIdAuthManager) {
        this.owner = motoIdAuthManager;
    }

    @Override // androidx.wear.phone.interactions.authentication.RemoteAuthClient.Callback
    public final void onAuthorizationError(OAuthRequest oAuthRequest, int i) {
        Intrinsics.checkNotNull(oAuthRequest, "request");
        Log.e(MotoLogger.buildCallerTag(), "onAuthorizationError: errorCode:" + i);
        // With no login callback registered the error is only logged, and nothing else learns of
        // the failure.
        LoginCallBack loginCallBack = MotoIdManager.INSTANCE.getLoginCallBack();
        if (loginCallBack != null) {
            HttpCrypto accountStateManager = HttpCrypto.INSTANCE;
            // For an error code of 5 the text passed to errorJson is "IOT: login fail:5".
            loginCallBack.onLoginFail(accountStateManager.errorJson("IOT: login fail:" + i));
        }
    }

    @Override // androidx.wear.phone.interactions.authentication.RemoteAuthClient.Callback
    public final void onAuthorizationResponse(OAuthRequest oAuthRequest, OAuthResponse oAuthResponse) {
        Intrinsics.checkNotNull(oAuthRequest, "request");
        Intrinsics.checkNotNull(oAuthResponse, "response");
        String bTag = MotoLogger.buildCallerTag();
        MotoIdManager manager = MotoIdManager.INSTANCE;
        LogPrinter printer;
        // The manager's own printer wins and the API instance's printer is the fallback; with
        // neither, the line goes through LogFormatter2 instead.
        if (manager.getLogPrinter() != null) {
            printer = manager.getLogPrinter();
        } else {
            printer = MotoAccountApiImpl.Companion.getInstance().getPrinter();
        }
        if (printer != null) {
            printer.onLogD(bTag, TextBuilders.start("onAuthorizationResponse: ").append(oAuthResponse.getErrorCode()).toString());
        } else {
            LogFormatter2.appendAndLog(TextBuilders.start("onAuthorizationResponse: "), oAuthResponse.getErrorCode(), bTag);
        }
        Uri responseUrl = oAuthResponse.getResponseUrl();
        // A response without a URL ends here, so the owner is never called and no failure is
        // reported.
        if (responseUrl != null) {
            this.owner.onAuthCallback(responseUrl);
        }
    }
}
