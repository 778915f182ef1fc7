/*
 * Holds the latest response: getNewResponse builds one via the subclass's makeNewResponse and
 * stores it for getResponse.
 */
package com.emc.ecs.nfsclient.rpc;

import java.io.IOException;

public abstract class RpcResponseHandler<T> {

    public T getNewResponse() {
        _response = makeNewResponse();
        return _response;
    }

    public abstract T makeNewResponse();

    public abstract void checkResponse(RpcRequest request) throws IOException;

    private T _response;

    /**
     * Returns null until getNewResponse has run.
     */
    public T getResponse() {
        return _response;
    }

}
