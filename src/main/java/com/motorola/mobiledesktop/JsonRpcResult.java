package com.motorola.mobiledesktop;

/**
 * The result carried by a JSON-RPC response (JsonRpcResponse.result): InitializeResult, the list
 * results, ReadResourceResult, CreateMessageResult, EmptyResult and the others. Each result type
 * keeps its own optional meta object; the response serializer chooses the concrete type.
 */
public interface JsonRpcResult {
}
