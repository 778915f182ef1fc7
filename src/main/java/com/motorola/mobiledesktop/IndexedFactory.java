/*
 * Extends kotlin's Sequence with getChild, which returns another Sequence for an int argument.
 */
package com.motorola.mobiledesktop;

import kotlin.sequences.Sequence;

public interface IndexedFactory extends Sequence {
    Sequence getChild(int number);
}
