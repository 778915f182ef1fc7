package com.motorola.mobiledesktop;

import java.io.IOException;

/**
 * onResponse may throw IOException; onFailure receives the failure as an argument instead.
 */
public interface ResponseCallback {
    void onFailure(Copyable call, IOException exception);

    void onResponse(Copyable call, HttpResponse response) throws IOException;
}
