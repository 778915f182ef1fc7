/*
 * Delivers a font fetch result in one of two ways, chosen by kind. Kind 0 hands the result to a
 * single Analytics target, substituting a FontFetchResult built from -3 when the result is null.
 * Other kinds remove the callbacks queued under a string key and pass the result to each of them.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class ResultDispatcher implements ValueConsumer {

    public final int kind;
    /**
     * An Analytics receiver for kind 0 and the key string for other kinds; the wrong type fails
     * with ClassCastException in accept.
     */
    public final Object target;

    public ResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                FontFetchResult result = (FontFetchResult) obj;
                FontFetchResult delivered = result == null ? new FontFetchResult(-3) : result;
                ((Analytics) this.target).onResult(delivered);
                return;
            }
            default: {
                FontFetchResult result = (FontFetchResult) obj;
                ArrayList listenerCallbacks;
                // Lookup and removal share FontFetcher.LOCK, so two concurrent results for one key
                // cannot both take the same list.
                synchronized (FontFetcher.LOCK) {
                    HolderSparseMap map = FontFetcher.PENDING_CALLBACKS;
                    listenerCallbacks = (ArrayList) map.get((String) this.target);
                    if (listenerCallbacks == null) {
                        return;
                    }
                    // Removing the entry under the lock means each queued list is delivered once;
                    // a later result for the same key finds nothing and returns.
                    map.remove((String) this.target);
                }
                // Callbacks run outside the lock.
                for (int i = 0; i < listenerCallbacks.size(); i++) {
                    ((ValueConsumer) listenerCallbacks.get(i)).accept(result);
                }
                return;
            }
        }
    }
}
