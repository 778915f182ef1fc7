package com.motorola.motocloudaccount.motocloudaccount.listeners

import com.motorola.motocloudaccount.generics.GenericCallback

/**
 * Result of registerDevice / authenticateDevice: true once the server accepted the device; a failure
 * comes as an Error carrying the server's message.
 */
interface RegisterOrAuthenticateDeviceCallback : GenericCallback<Boolean, Error>
