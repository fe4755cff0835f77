/*
 * Base for fragments that take an injected presenter and expose their lifecycle as an RxJava
 * subject. Subclasses implement setupFragmentComponent, which FragmentLifecycle calls with the
 * AppComponent when the fragment attaches. onAttach holds the context until onDetach, and
 * onDestroy destroys the presenter.
 */
package com.jallaza.market.energy.common.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallaza.market.energy.common.contract.IPresenter;
import com.jallaza.market.energy.common.lifecycle.FragmentLifecycleable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

public abstract class Base3Fragment<P extends IPresenter> extends BaseFragment
        implements FragmentLifecycleable {

    @Inject
    @Nullable
    protected P mPresenter;

    protected Context mContext;

    /**
     * A BehaviorSubject hands each new subscriber the most recent event pushed into it.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject
            .create();

    /**
     * 初始化Fragment的依赖注入组件
     */
    protected abstract void setupFragmentComponent(@NonNull AppComponent appComponent);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("setupFragmentComponent", "onCreate");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //释放资源
        if (mPresenter != null)
            mPresenter.onDestroy();
        // Cleared after onDestroy so the fragment no longer references the presenter, and a
        // repeated call skips the destroy.
        this.mPresenter = null;

    }

    @Override
    @NonNull
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment does not keep the host Context after leaving it.
        mContext = null;
    }
}
