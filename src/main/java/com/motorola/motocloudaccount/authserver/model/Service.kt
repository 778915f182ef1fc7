/*
 * Pairs a service name with its url, used in service lists.
 */
package com.motorola.motocloudaccount.authserver.model

data class Service(
        val url: String,
        val name: String)
