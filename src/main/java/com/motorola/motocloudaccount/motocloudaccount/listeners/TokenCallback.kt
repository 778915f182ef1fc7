package com.motorola.motocloudaccount.motocloudaccount.listeners

import com.motorola.motocloudaccount.generics.GenericCallback
import com.motorola.motocloudaccount.motocloudaccount.model.TokenResponse

/**
 * Result of the token calls of MotoCloudAccountClient: the tokens on success, the cause on failure.
 */
interface TokenCallback : GenericCallback<TokenResponse, Throwable>
