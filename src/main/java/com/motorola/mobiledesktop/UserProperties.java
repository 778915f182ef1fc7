/*
 * Attribute holder whose PROPERTIES entry is an array of user property dictionaries. Adding and
 * removing edit that array in place and call notifyChanged. setUserProperties replaces the whole
 * array, and getUserProperties wraps each element anew on every call.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserProperties extends AbstractAttributeHolder {
    public static final String TYPE = "UserProperties";

    public UserProperties() {
        setOwnerName(TYPE);
    }

    public UserProperties(AttributeBuilder dict) {
        super(dict);
    }

    /**
     * The cast requires the PROPERTIES entry to already hold a CosArray.
     */
    public void addUserProperty(UserProperty up) {
        ((CosArray) getProvider().getItem(AttributeKey.PROPERTIES)).items.add(up.getProvider());
        notifyChanged();
    }

    /**
     * Builds new UserProperty wrappers on every call, each tied back to this holder. Changing the
     * returned list does not change the stored array.
     */
    public List<UserProperty> getUserProperties() {
        CosArray array = (CosArray) getProvider().getItem(AttributeKey.PROPERTIES);
        List<UserProperty> userProperties = new ArrayList<>(array.items.size());
        for (int i = 0; i < array.items.size(); i++) {
            userProperties.add(new UserProperty((AttributeBuilder) array.getDirectAt(i), this));
        }
        return userProperties;
    }

    /**
     * A null argument is ignored and nothing is notified.
     */
    public void removeUserProperty(UserProperty up) {
        if (up == null) {
            return;
        }
        ((CosArray) getProvider().getItem(AttributeKey.PROPERTIES)).removeItem(up.getProvider());
        notifyChanged();
    }

    /**
     * Replaces any previous array with a new one holding each property's dictionary in list order.
     */
    public void setUserProperties(List<UserProperty> userProperties) {
        CosArray array = new CosArray();
        Iterator<UserProperty> it = userProperties.iterator();
        while (it.hasNext()) {
            array.items.add(it.next().getProvider());
        }
        getProvider().setItem(AttributeKey.PROPERTIES, array);
    }

    public void onUserProperty(UserProperty up) {
    }

    @Override
    public String toString() {
        return super.toString() + ", userProperties=" + getUserProperties();
    }
}
