// Stand-in for androidx.wear.phone.interactions.authentication.RemoteAuthClient from
// androidx.wear:wear-phone-interactions, which no registry here serves.
// The real client sends the request to the Wear OS companion app on a paired phone, which opens
// the provider's page and returns the redirect. No paired phone exists here, so every request is
// answered with ERROR_PHONE_UNAVAILABLE, as the library does when the phone cannot be reached.
package androidx.wear.phone.interactions.authentication;

import android.content.Context;

import java.util.concurrent.Executor;

public final class RemoteAuthClient implements AutoCloseable {
    public static final int NO_ERROR = -1;
    public static final int ERROR_UNSUPPORTED = 0;
    public static final int ERROR_PHONE_UNAVAILABLE = 1;

    public abstract static class Callback {
        public abstract void onAuthorizationResponse(OAuthRequest request, OAuthResponse response);

        public abstract void onAuthorizationError(OAuthRequest request, int errorCode);
    }

    private RemoteAuthClient() {
    }

    public static RemoteAuthClient create(Context context) {
        return new RemoteAuthClient();
    }

    public void sendAuthorizationRequest(OAuthRequest request, Executor executor, Callback clientCallback) {
        executor.execute(() -> clientCallback.onAuthorizationError(request, ERROR_PHONE_UNAVAILABLE));
    }

    @Override
    public void close() {
    }
}
