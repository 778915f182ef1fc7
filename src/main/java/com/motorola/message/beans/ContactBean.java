/*
 * Holds one contact: an int id, a name and a list of phone numbers set at construction, plus note
 * and email, which stay null unless assigned directly through the public fields.
 */
package com.motorola.message.beans;

import java.util.List;

public class ContactBean {

    public int id;
    public List<String> phone;
    public String name;
    public String note;
    public String email;

    public ContactBean(int id, List<String> phone, String name) {
        this.id = id;
        this.phone = phone;
        this.name = name;
    }

    public List<String> getPhones() {
        return phone;
    }

    @Override
    public String toString() {
        return "ContactBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", note='" + note + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
