// Stand-in for androidx.wear.phone.interactions.authentication.OAuthResponse from
// androidx.wear:wear-phone-interactions, which no registry here serves.
// The phone's answer to an OAuthRequest: an error code and the redirect url carrying the result.
package androidx.wear.phone.interactions.authentication;

import android.net.Uri;

public final class OAuthResponse {
    private final int errorCode;
    private final Uri responseUrl;

    public OAuthResponse(int errorCode, Uri responseUrl) {
        this.errorCode = errorCode;
        this.responseUrl = responseUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Uri getResponseUrl() {
        return responseUrl;
    }
}
