/*
 * CodedException2 with the fixed code 1009 plus a second int code. The message-only constructor
 * sets code2 to Integer.MAX_VALUE.
 */
package com.motorola.mobiledesktop;

public final class TimeoutStatusException extends CodedException2 {
    public final int code2;

    public TimeoutStatusException(int i) {
        super(1009);
        this.code2 = i;
    }

    public TimeoutStatusException(String str, int i) {
        super(1009, str);
        this.code2 = i;
    }

    public TimeoutStatusException(String str) {
        this(str, Integer.MAX_VALUE);
    }
}
