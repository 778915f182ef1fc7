/*
 * Builds a TypeTransformer over the items with a DispatchAction (code 27) bound to the route, and
 * keeps the route as well.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public final class ItemListAdapter extends TypeTransformer {
    public final ClientRoute callback;

    public ItemListAdapter(List items, ClientRoute route) {
        super(items, new DispatchAction(route, 27));
        this.callback = route;
    }
}
