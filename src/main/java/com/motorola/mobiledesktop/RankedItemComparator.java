package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

/**
 * Gives each Options an int rank, on top of Glide's Encoder contract.
 */
public interface RankedItemComparator extends Encoder {
    int rank(Options sortItem);
}
