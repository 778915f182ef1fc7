/*
 * Contract for presenters that get a view attached and then detached.
 */
package com.motorola.mobiledesktop.desktop.main.interfaces;

public interface IPresenter<T extends IView> {
    void attachView(T view);
    void detachView();
}
