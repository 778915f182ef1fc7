/*
 * Builds the activity's presenter once in onCreate and attaches the activity to it as its view,
 * then detaches it in onDestroy. Subclasses supply the presenter through createPresenter, and may
 * return null to run without one.
 */
package com.motorola.mobiledesktop.files.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.files.presenters.FilePresenter;
import com.motorola.mobiledesktop.files.views.interfaces.IBaseView;

public abstract class BaseActivity<P extends FilePresenter> extends AppCompatActivity implements IBaseView {
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter runs after super.onCreate, so a subclass builds its presenter on an
        // already created activity.
        presenter = createPresenter();

        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
    }

    //***********************************************************************************
    //
    //    Abstract methods
    //
    //***********************************************************************************

    public abstract P createPresenter();
}
