/*
 * Abstract fragment whose onCreateView inflates the subclass layout, then calls initView, loadData
 * and setListener in that order. It gives subclasses show and hide calls for the shared loading
 * dialog from LoadingDialogManager and hides that dialog in onDestroy. Hidden changes, pause,
 * resume, view creation and user-visible hints are each forwarded to the analytics
 * FragmentTrackHelper after the framework call.
 */
package com.normelio.basework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normelio.basework.utils.LoadingDialogManager;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

/**
 * Fragment基类
 *
 */

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public BaseFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getContentView(), container,false);
        initView(rootView);
        // Runs before setListener, so anything loadData triggers synchronously happens before
        // listeners are attached.
        loadData();
        setListener();
        return rootView;
    }

    /**
     * 加载布局
     */
    abstract public int getContentView();

    /**
     * 初始化view
     */
    abstract public void initView(View view);

    /**
     * 加载数据
     */
    abstract public void loadData();

    /**
     * 设置监听
     */
    abstract public void setListener();

    public void showLoadingDialog(){
        // Passes the fragment's host context to the shared loading dialog manager.
        LoadingDialogManager.buildManager().showDialog(getContext());
    }

    public void hideLoadingDialog(){
        LoadingDialogManager.buildManager().dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the loading dialog when the fragment is destroyed, so it does not outlive the
        // screen that opened it.
        hideLoadingDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
