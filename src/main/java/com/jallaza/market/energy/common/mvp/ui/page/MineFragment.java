/*
 * Plays the same view role as MainActivity, but for a fragment. setupFragmentComponent fills the
 * presenter and strings from DaggerMainComponents with this fragment bound as the view. The view
 * methods pass the presenter the host activity and show its messages as toasts.
 */
package com.jallaza.market.energy.common.mvp.ui.page;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jallaza.market.energy.common.base.AppComponent;
import com.jallaza.market.energy.common.base.Base3Fragment;
import com.jallaza.market.energy.common.mvp.contract.MainContract;
import com.jallaza.market.energy.common.mvp.di.component.DaggerMainComponents;
import com.jallaza.market.energy.common.mvp.presenter.MainPresenter;
import com.jallaza.market.energy.common.util.ToastUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * The page that DaggerMainComponents injects. It has no layout (-1), so it makes no view and the
 * base class does not call afterCreateView.
 */
public class MineFragment extends Base3Fragment<MainPresenter> implements MainContract.View {

    @Inject
    List<String> strings;

    @Override
    protected void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMainComponents.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return -1;
    }

    @Override
    protected void afterCreateView() {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public Activity getAcitvitys() {
        // getActivity() is null while the fragment is not attached, so the presenter can receive
        // null here.
        return getActivity();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.INSTANCE.showToast(message);
    }
}
