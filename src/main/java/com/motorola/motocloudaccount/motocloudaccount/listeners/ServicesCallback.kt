package com.motorola.motocloudaccount.motocloudaccount.listeners

import com.motorola.motocloudaccount.authserver.model.SyncServiceResponse
import com.motorola.motocloudaccount.generics.GenericCallback

/**
 * Result of syncServices: the services the server lists for the signed-in user.
 */
interface ServicesCallback : GenericCallback<SyncServiceResponse, Throwable>
