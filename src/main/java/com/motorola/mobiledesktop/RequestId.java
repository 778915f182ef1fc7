package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

/**
 * Id of a JSON-RPC request: a number (NumberId) or a string; RequestIdSerializer picks the form
 * from the JSON value.
 */
@Serializable(with = RequestIdSerializer.class)
public interface RequestId {
}
