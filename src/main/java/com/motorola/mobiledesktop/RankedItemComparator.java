package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Options;

/**
 * Gives each Options an int rank, on top of the BaseRanker contract.
 */
public interface RankedItemComparator extends BaseRanker {
    int rank(Options sortItem);
}
