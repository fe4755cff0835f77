/*
 * Pairs the view and model interfaces for the main screen. The model's getData takes an activity,
 * which the view can supply through its getter.
 */
package com.jallaza.market.energy.common.mvp.contract;

import android.app.Activity;

import com.jallaza.market.energy.common.contract.IModel;
import com.jallaza.market.energy.common.contract.IView;

public interface MainContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        Activity getAcitvitys();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
    interface Model extends IModel {
        void getData(Activity acitvitys);
    }
}
