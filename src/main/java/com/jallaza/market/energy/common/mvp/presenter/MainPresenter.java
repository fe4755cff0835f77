/*
 * Receives its model, view and titles through constructor injection in activity scope. onStart
 * hands the view's activity to the model's getData, and onDestroy passes the teardown on to the
 * model.
 */
package com.jallaza.market.energy.common.mvp.presenter;

import com.jallaza.market.energy.common.contract.ActivityScope;
import com.jallaza.market.energy.common.contract.IPresenter;
import com.jallaza.market.energy.common.mvp.contract.MainContract;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of the main page: asks the model for the data of its view.
 */
@ActivityScope
public class MainPresenter implements IPresenter {

    private final MainContract.Model mModel;
    private final MainContract.View mRootView;
    private final List<String> mTitles;

    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View rootView, List<String> titles) {
        this.mModel = model;
        this.mRootView = rootView;
        this.mTitles = titles;
    }

    @Override
    public void onStart() {
        // getAcitvitys returns the activity itself from MainActivity, but getActivity() from
        // MineFragment, which is null while that fragment is detached.
        mModel.getData(mRootView.getAcitvitys());
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
    }
}
