/*
 * Composite key that pairs a client id string with a service id and gives value equality on both,
 * so it can index hash maps and sets. Both fields have setters, so changing a key after inserting
 * it into a hash map leaves the entry filed under its old hash code.
 */
package com.motorola.mobiledesktop.connectivity.bean;

import java.util.Objects;

public class ClientServiceKey {
    private String clientId;

    private int serviceId;

    public ClientServiceKey(String id, int serviceId) {
        this.clientId = id;
        this.serviceId = serviceId;
    }

    @Override
    public boolean equals(Object obj) {

        if ((this == obj)) {
            return true;
        }

        // An exact class match rather than instanceof, so an instance of a subclass never equals
        // this one.
        if (((obj == null) || (getClass() != obj.getClass()))) {
            return false;
        }

        ClientServiceKey key = ((ClientServiceKey) obj);
        // Objects.equals makes two null client ids count as equal.
        return (((serviceId == key.serviceId) && Objects.equals(clientId, key.clientId)));
    }

    public String getClientId() {
        return this.clientId;
    }

    public int getServiceId() {
        return this.serviceId;
    }

    @Override
    public int hashCode() {
        
        // Hashes exactly the two fields that equals compares, so equal keys always land in the
        // same bucket.
        return Objects.hash(clientId, serviceId);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public String toString() {
        return "ClientServiceKey{clientId=\'"+clientId+"\', serviceId="+serviceId+'}';
    }
}
