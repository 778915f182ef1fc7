package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;

import android.os.Bundle;
import android.view.View;

/**
 * Plain mutable holder with public fields and no behaviour or synchronisation of its own.
 */
public final class ViewState {
    public int intA;
    public int intB;
    public int intC;
    public int intD;
    public ViewDelegate delegate;
    public View viewF;
    public View viewG;
    public MenuBuilder menuModeListener;
    public ViewAnimator animator;
    public ViewLayoutInfo layoutInfo;
    public boolean flagK;
    public boolean flagL;
    public boolean flagM;
    public boolean flagN;
    public boolean flagO;
    public Bundle bundle;
}
