/*
 * Service message payload, built on BaseServiceData's version and service id, that carries a
 * blacklist both as plain strings and as package/component pairs. Both fields are public and stay
 * null until assigned.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

import java.util.List;

public class BlackListData extends BaseServiceData {
    public String[] blacklist;
    public List<AsBlackComponent> blackCmpList;

    public BlackListData(String ver, int serviceId) {
        super(ver, serviceId);
    }

    public static class AsBlackComponent {
        public String pkg;
        public String cmp;

        @Override
        public String toString() {
            return "AsBlackComponent{" +
                    "cmp='" + cmp + '\'' +
                    ", pkg='" + pkg + '\'' +
                    '}';
        }
    }
}
