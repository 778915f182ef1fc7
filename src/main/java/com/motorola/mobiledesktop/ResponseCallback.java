/*
 * Redeclares okhttp3.Callback's two methods: onFailure receives the IOException of a failed call,
 * and onResponse handles a received response and may itself throw IOException.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public interface ResponseCallback extends okhttp3.Callback {
    void onFailure(okhttp3.Call call, IOException exception);

    void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException;
}
