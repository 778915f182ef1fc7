package com.motorola.motocloudaccount.authserver.model

/**
 * Body of auth-server/device/register. Callers only look at the HTTP status, so no field of the
 * body is read.
 */
class RegisterDeviceResponse
