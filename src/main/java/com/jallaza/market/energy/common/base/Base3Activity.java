/*
 * Base for activities whose presenter arrives in mPresenter through setupActivityComponent and
 * whose RxLifecycle events go into one subject. The subject lives as long as the activity and is
 * handed out unchanged, and the presenter is torn down and dropped on destroy.
 */
package com.jallaza.market.energy.common.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallaza.market.energy.common.contract.IPresenter;
import com.jallaza.market.energy.common.lifecycle.ActivityLifecycleable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

public abstract class Base3Activity<P extends IPresenter> extends BaseActivity
        implements ActivityLifecycleable {

    @Inject
    @Nullable
    protected P mPresenter;

    /**
     * A BehaviorSubject, so a subscriber that joins late immediately receives the most recent
     * lifecycle event.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    /**
     * 初始化Activity的依赖注入组件
     */
    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    @Override
    protected void onDestroy() {
        // mPresenter is null after release, so any later use of it must keep the null check.
        super.onDestroy();
        //释放资源
        if (mPresenter != null)
            mPresenter.onDestroy();
        this.mPresenter = null;
    }

    @Override
    @NonNull
    public final Subject<ActivityEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }
}
