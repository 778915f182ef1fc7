package com.motorola.mobiledesktop.input;

import motorola.hardware.input.V1_0.IClientToken;

/**
 * Client token stub.
 */
public final class ClientTokenStub extends IClientToken.Stub {

}
