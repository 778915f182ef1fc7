/*
 * Relays invocation callbacks from the action core to the service's current ActionCallback2, and
 * drops each event when no callback is set. Before a result is relayed, its JSON data is read and
 * every file URI listed under output.files is granted to the service's target package. The grant
 * step runs only when a target package is set. A payload that fails JSON parsing is logged, and
 * the result is still relayed.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.motorola.actioncore.api.InvokeException;
import com.motorola.actioncore.api.InvokeResult;
import com.motorola.actioncore.appaction.AppActionService;

public final class AppActionCallbackAdapter extends InvokeCallbackStub {
    public final AppActionService service;

    @Override
    public final void onStateChanged(int state) throws RemoteException {
        ActionCallback2 actionCallback2 = this.service.actionCallback;
        // The callback is read from the service on every event, so a callback set or cleared on
        // the service takes effect at the next state change.
        if (actionCallback2 == null) {
        } else {
            actionCallback2.onStateChanged(state);
        }
    }

    @Override
    public final void onResult(InvokeResult resultData) throws RemoteException {
        AppActionService appActionService = this.service;
        if (appActionService.targetPackage != null) {
            Gson gson = new Gson();
            try {
                JsonElement jsonElement = gson.fromJson(resultData.data, JsonElement.class);
                // Only an object root is examined; an array or primitive root skips all grants
                // without error.
                if (jsonElement.isJsonObject()) {
                    JsonObject asJsonObject = jsonElement.getAsJsonObject().getAsJsonObject("output");
                    if (asJsonObject != null) {
                        JsonArray asJsonArray = asJsonObject.getAsJsonArray("files");
                        if (asJsonArray != null) {
                            for (JsonElement file : asJsonArray) {
                                JsonElement uriElement = file.isJsonObject() ? file.getAsJsonObject().get("uri") : null;
                                if (uriElement == null || !uriElement.isJsonPrimitive()) {
                                    continue;
                                }
                                Uri uri = Uri.parse(uriElement.getAsString());
                                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the target
                                // package gets read access only.
                                appActionService.grantUriPermission(appActionService.targetPackage, uri, 1);
                            }
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                // Only JsonSyntaxException is caught; the relay below still runs after it.
                Log.e("AppActionService", "grantPermission error, resultData: " + resultData, e);
            }
        }
        // Grants run before the relay, so the callback receives the result only after its listed
        // URIs have been granted.
        ActionCallback2 actionCallback2 = appActionService.actionCallback;
        if (actionCallback2 == null) {
        } else {
            actionCallback2.onResult(resultData);
        }
    }

    @Override
    public final void onError(InvokeException exception) throws RemoteException {
        ActionCallback2 actionCallback2 = this.service.actionCallback;
        if (actionCallback2 == null) {
        } else {
            actionCallback2.onError(exception);
        }
    }

    public AppActionCallbackAdapter(AppActionService appActionService) {
        this.service = appActionService;
    }
}
