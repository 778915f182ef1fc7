/*
 * Exposes the entries of the provider's item map as named attributes. Names come from the map's
 * AttributeKey keys, and the reserved key is left out. Values are read and written through the
 * provider's getObject and setItem. Each write reports the old and new values through
 * notifyChanged. toString lists every attribute after the superclass's own text.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AttributeContainer extends AbstractAttributeHolder {

    public AttributeContainer() {
        super();
    }

    public AttributeContainer(CosDictionary bd) {
        super(bd);
    }

    public List<String> getAttributeNames() {
        List<String> list = new ArrayList<>();
        // Names are returned in the map's iteration order, and each call builds a fresh list. An
        // empty map gives an empty list.
        for (Map.Entry entry : (Set<Map.Entry>) getProvider().items
                .entrySet()) {
            // Every key in the provider's map is assumed to be an AttributeKey; any other key type
            // makes this cast throw ClassCastException.
            AttributeKey nodeKey = (AttributeKey) entry.getKey();
            // the reserved key is not an attribute of its own
            if (!AttributeKey.RESERVED_KEY.equals(nodeKey)) {
                list.add(nodeKey.name);
            }
        }
        return list;
    }

    public ChainableBase getAttribute(String key) {
        return getProvider().getObject(key);
    }

    public ChainableBase getAttributeOrDefault(String key,
            ChainableBase defaultValue) {
        ChainableBase result = getProvider().getObject(key);
        // A stored value is returned as is. The default is used only when getObject returns null.
        return (result == null) ? defaultValue : result;
    }

    public void setAttribute(String key, ChainableBase value) {
        // The old value is read before setItem replaces it, so notifyChanged receives the previous
        // and the new values. Reading it afterwards would report the new value twice.
        ChainableBase oldChild = getAttribute(key);

        getProvider().setItem(AttributeKey.of(key), value);

        notifyChanged(oldChild, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For example, with attributes a and b this appends ", attributes={a=1, b=2}" after the
        // superclass text.
        sb.append(super.toString());
        sb.append(", attributes={");
        List<String> attributes = getAttributeNames();
        Iterator<String> it = attributes.iterator();
        while (it.hasNext()) {
            String key = it.next();
            sb.append(key);
            sb.append('=');
            sb.append(getAttribute(key));
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append('}');

        return sb.toString();
    }
}
