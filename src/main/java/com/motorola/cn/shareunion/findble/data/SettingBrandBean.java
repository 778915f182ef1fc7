package com.motorola.cn.shareunion.findble.data;

import com.motorola.mobiledesktop.R;

import java.io.Serializable;

public class SettingBrandBean implements Serializable {
    /**
     * Brand kind -> logo, indexed by the kind ReadyForDevice.getBrand() holds (0-20; the BLE scan
     * maps each share-union brand code range to one kind, and codes outside every range to 0).
     * Only kind 14 = Motorola is shown by the code (the Ready For scan path always sets 14); the
     * other kinds take the tree's ic_phone_logo_* drawables in their resource order, Lenovo next
     * to Motorola (kind 13: the code range just below Motorola's, listed right after it on the
     * share switch page), and kinds 0 and 17 (17 is not on that page) the unknown-device logo.
     */
    private static final int[] BRAND_ICONS = {
            R.drawable.ic_phone_logo_unknown_device,
            R.drawable.ic_phone_logo_asus,
            R.drawable.ic_phone_logo_black_shark,
            R.drawable.ic_phone_logo_dji,
            R.drawable.ic_phone_logo_honor,
            R.drawable.ic_phone_logo_meizu,
            R.drawable.ic_phone_logo_mi,
            R.drawable.ic_phone_logo_nio,
            R.drawable.ic_phone_logo_nubia_redmagic,
            R.drawable.ic_phone_logo_nubia_z,
            R.drawable.ic_phone_logo_one_plus,
            R.drawable.ic_phone_logo_oppo,
            R.drawable.ic_phone_logo_realme,
            R.drawable.ic_phone_logo_lenovo,
            R.drawable.ic_phone_logo_motorola,
            R.drawable.ic_phone_logo_rog,
            R.drawable.ic_phone_logo_samsung,
            R.drawable.ic_phone_logo_unknown_device,
            R.drawable.ic_phone_logo_t,
            R.drawable.ic_phone_logo_vivo,
            R.drawable.ic_phone_logo_zte};

    /** Brand kind -> label, the logo's resource name as words (same index as BRAND_ICONS). */
    private static final String[] BRAND_NAMES = {
            "Unknown device", "Asus", "Black Shark", "Dji", "Honor", "Meizu", "Mi", "Nio",
            "Nubia Redmagic", "Nubia Z", "One Plus", "Oppo", "Realme", "Lenovo", "Motorola", "Rog",
            "Samsung", "Unknown device", "T", "Vivo", "Zte"};

    private String brandName;
    /**
     * Holds an int that stays 0 until setBrandIcon is called. The name stays null until set.
     */
    private int brandIcon;

    public SettingBrandBean() {
    }

    /** The share switch page's entry for one brand kind: its label and logo. */
    public SettingBrandBean(int brand) {
        this.brandName = nameOf(brand);
        this.brandIcon = iconOf(brand);
    }

    /** Logo of a brand kind; kinds outside the table get the unknown-device logo. */
    public static int iconOf(int brand) {
        return brand >= 0 && brand < BRAND_ICONS.length ? BRAND_ICONS[brand] : BRAND_ICONS[0];
    }

    /** Label of a brand kind; kinds outside the table get the unknown-device label. */
    public static String nameOf(int brand) {
        return brand >= 0 && brand < BRAND_NAMES.length ? BRAND_NAMES[brand] : BRAND_NAMES[0];
    }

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
