/*
 * A plain Exception subclass that carries only a message and adds no fields or behaviour.
 */
package com.lenovo.nfsserver.socket

class SocketEndException(message: String) : Exception(message)
