package com.motorola.mobiledesktop;

/**
 * Id of a JSON-RPC request: a number (NumberId) or a string (RequestIdValue); RequestIdSerializer
 * picks the form from the JSON value.
 */
public interface RequestId {
}
