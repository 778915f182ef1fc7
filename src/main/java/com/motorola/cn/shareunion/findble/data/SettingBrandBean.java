package com.motorola.cn.shareunion.findble.data;

import java.io.Serializable;

public class SettingBrandBean implements Serializable {
    private String brandName;
    /**
     * Holds an int that stays 0 until setBrandIcon is called. The name stays null until set.
     */
    private int brandIcon;

    public int getBrandIcon() {
        return brandIcon;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandIcon(int brandIcon) {
        this.brandIcon = brandIcon;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
