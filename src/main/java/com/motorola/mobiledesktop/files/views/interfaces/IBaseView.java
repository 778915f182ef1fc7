package com.motorola.mobiledesktop.files.views.interfaces;

/** A view a FilePresenter is attached to. */
public interface IBaseView {
}
