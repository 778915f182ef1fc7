package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;

import android.os.Bundle;
import android.view.View;

/**
 * Plain mutable holder with public fields and no behaviour or synchronisation of its own. Its shape is
 * appcompat's panel feature state (decor view group, shown/created panel views, menu, list menu
 * presenter and its context, state flags, frozen menu state), whose types the fields take.
 */
public final class ViewState {
    public int intA;
    public int intB;
    public int intC;
    public int intD;
    public android.view.ViewGroup delegate;
    public View viewF;
    public View viewG;
    public MenuBuilder menuModeListener;
    public androidx.appcompat.view.menu.ListMenuPresenter animator;
    public android.content.Context layoutInfo;
    public boolean flagK;
    public boolean flagL;
    public boolean flagM;
    public boolean flagN;
    public boolean flagO;
    public Bundle bundle;
}
