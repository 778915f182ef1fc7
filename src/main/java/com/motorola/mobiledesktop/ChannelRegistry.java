package com.motorola.mobiledesktop;

import java.util.List;
import java.util.Set;

public interface ChannelRegistry extends BaseCallback {
    int countMatches(Set set, List list);

    /**
     * Accepts any number of ClassCheckable arguments, including none.
     */
    MutableMultiMap resolve(DisplayEventDispatcher displayEventDispatcher, ClassCheckable... classCheckableArr);

    void register(MutableMultiMap multiMap);

    void unregister(MutableMultiMap multiMap);
}
