package com.motorola.mobiledesktop;

/**
 * A protocol request: the method it names and its params (null when it takes none).
 */
public interface Request {
    SubscribeMethod getMethod();

    RequestParams getParams();
}
