/*
 * Holds the injected title list for the main screen, and adds one entry to it each time data is
 * requested.
 */
package com.jallaza.market.energy.common.mvp.model;

import android.app.Activity;

import com.jallaza.market.energy.common.base.BaseModel;
import com.jallaza.market.energy.common.contract.ActivityScope;
import com.jallaza.market.energy.common.mvp.contract.MainContract;

import java.util.List;

import javax.inject.Inject;

/**
 * 此处的Model不使用单例
 * 使用{@link ActivityScope}
 */
@ActivityScope
public class MainModel extends BaseModel implements MainContract.Model {

    /**
     * This field is set after construction, so it is still null inside the constructor.
     */
    @Inject
    List<String> strings;

    @Inject
    public MainModel() {

    }


    @Override
    public void getData(Activity acitvitys) {
        // Appends to the shared list, so two calls leave two "1" entries, visible to every holder
        // of that list.
        strings.add("1");
    }
}
