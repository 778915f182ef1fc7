/*
 * Records a service ID together with its connection state. Equality and hashing use serviceId
 * alone. Two beans with the same ID but different status therefore match in sets and maps, and a
 * lookup finds the entry no matter what its status is.
 */
package com.motorola.clouddrive.bean;

import java.util.Objects;

public class ConnectServiceBean {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_CONNECTED = 2;

    public int serviceId;
    /**
     * Expected to be STATUS_NONE, STATUS_START or STATUS_CONNECTED; the class itself does not
     * check the value.
     */
    public int status;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConnectServiceBean that = (ConnectServiceBean) o;
        return serviceId == that.serviceId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(serviceId);
    }

    @Override
    public String toString() {
        final StringBuilder strBuilder = new StringBuilder("ConnectServiceBean{");
        strBuilder.append("serviceId=").append(serviceId);
        strBuilder.append(", status=").append(status);
        strBuilder.append('}');

        return strBuilder.toString();
    }
}
