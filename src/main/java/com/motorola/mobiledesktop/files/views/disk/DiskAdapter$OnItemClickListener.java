/*
 * Callback taking the clicked item's position as its only argument.
 */
package com.motorola.mobiledesktop.files.views.disk;

public interface DiskAdapter$OnItemClickListener {
        void onItemClick(int position);
    }
