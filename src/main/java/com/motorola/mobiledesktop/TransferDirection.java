/*
 * Three transfer directions, each carrying a fixed number equal to its declaration position.
 */
package com.motorola.mobiledesktop;

public enum TransferDirection implements NumberedEnum {
    IN(0),
    OUT(1),
    INV(2);
    
    public final int number;

    private TransferDirection(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
