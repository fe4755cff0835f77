/*
 * setupActivityComponent, which ActivityLifecycle calls for each Base3Activity, fills mPresenter
 * and strings from DaggerMainComponent with this activity bound as the view. afterCreate then
 * starts the presenter. The view methods hand the presenter this activity and show its messages as
 * toasts.
 */
package com.jallaza.market.energy.common.mvp.ui.activity;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jallaza.market.energy.common.base.AppComponent;
import com.jallaza.market.energy.common.base.Base3Activity;
import com.jallaza.market.energy.common.mvp.contract.MainContract;
import com.jallaza.market.energy.common.mvp.di.component.DaggerMainComponent;
import com.jallaza.market.energy.common.mvp.presenter.MainPresenter;
import com.jallaza.market.energy.common.util.ToastUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * The page that DaggerMainComponent injects: its presenter loads the titles list on create.
 */
public class MainActivity extends Base3Activity<MainPresenter> implements MainContract.View {

    @Inject
    List<String> strings;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return -1;
    }

    @Override
    protected void afterCreate() {
        // mPresenter is nullable in Base3Activity and is cleared on destroy, hence the check.
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public Activity getAcitvitys() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.INSTANCE.showToast(message);
    }
}
