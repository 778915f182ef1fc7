/*
 * An exception that carries the fixed code 1002 and the given message, passed to CodedException2.
 */
package com.motorola.mobiledesktop;

public final class ServerErrorException extends CodedException2 {
    public ServerErrorException(String str) {
        super(1002, str);
    }
}
