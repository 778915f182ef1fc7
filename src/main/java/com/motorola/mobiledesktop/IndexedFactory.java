package com.motorola.mobiledesktop;

public interface IndexedFactory extends IterableSequence {
    /**
     * Returns the child sequence for the given number.
     */
    IterableSequence getChild(int number);
}
