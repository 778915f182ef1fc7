/*
 * Marker interface with no members, used as EventDispatcher's event type.
 */
package com.lenovo.hec.vault.views.api

interface IEvent
