package com.motorola.mobiledesktop.files.presenters;

import com.motorola.mobiledesktop.files.views.interfaces.IBaseView;

/**
 * Base of the files screens' presenters: the view is attached when its fragment or activity is
 * created and detached when it goes; a presenter without a view updates nothing.
 */
public class FilePresenter {
    protected IBaseView view;

    public void attachView(IBaseView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public IBaseView getAttachedView() {
        return view;
    }
}
