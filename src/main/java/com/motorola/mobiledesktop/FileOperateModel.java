package com.motorola.mobiledesktop;

/**
 * One entry of a file operation menu: its icon, its title and the operation it stands for (1 open,
 * 2 download, 3 share, 4 show in folder, ...), which the click handlers switch on.
 */
public final class FileOperateModel {
    public final int iconRes;
    public final int titleRes;
    public final int operation;

    public FileOperateModel(int iconRes, int titleRes, int operation) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.operation = operation;
    }
}
