// Stand-in for androidx.wear.phone.interactions.authentication.OAuthRequest from
// androidx.wear:wear-phone-interactions, which no registry here serves.
// The authorization request a watch app hands to the paired phone: the provider url with
// client_id, the S256 code challenge and the redirect uri added as query parameters.
package androidx.wear.phone.interactions.authentication;

import android.content.Context;
import android.net.Uri;

public final class OAuthRequest {
    public static final String WEAR_REDIRECT_URL_PREFIX = "https://wear.googleapis.com/3p_auth/";

    private final String packageName;
    private final Uri requestUrl;

    OAuthRequest(String packageName, Uri requestUrl) {
        this.packageName = packageName;
        this.requestUrl = requestUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public Uri getRequestUrl() {
        return requestUrl;
    }

    public static final class Builder {
        private final String packageName;
        private Uri authProviderUrl;
        private String clientId;
        private CodeChallenge codeChallenge;
        private Uri redirectUrl;

        public Builder(Context context) {
            this.packageName = context.getPackageName();
        }

        public Builder setAuthProviderUrl(Uri authProviderUrl) {
            this.authProviderUrl = authProviderUrl;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setCodeChallenge(CodeChallenge codeChallenge) {
            this.codeChallenge = codeChallenge;
            return this;
        }

        public Builder setRedirectUrl(Uri redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }

        public OAuthRequest build() {
            if (authProviderUrl == null) {
                throw new IllegalStateException("The request requires the auth provider url to be provided.");
            }
            Uri.Builder builder = authProviderUrl.buildUpon();
            if (clientId != null) {
                builder.appendQueryParameter("client_id", clientId);
            }
            String redirect = redirectUrl != null ? redirectUrl.toString() : WEAR_REDIRECT_URL_PREFIX + packageName;
            builder.appendQueryParameter("redirect_uri", redirect);
            if (codeChallenge != null) {
                builder.appendQueryParameter("code_challenge", codeChallenge.getValue());
                builder.appendQueryParameter("code_challenge_method", "S256");
            }
            return new OAuthRequest(packageName, builder.build());
        }
    }
}
