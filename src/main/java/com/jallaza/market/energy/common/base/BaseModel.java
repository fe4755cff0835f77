/*
 * An IModel whose onDestroy does nothing, for models with nothing to release.
 */
package com.jallaza.market.energy.common.base;

import com.jallaza.market.energy.common.contract.IModel;

/**
 * Model 层基类
 */
public class BaseModel implements IModel {

    @Override
    public void onDestroy() {
    }
}
