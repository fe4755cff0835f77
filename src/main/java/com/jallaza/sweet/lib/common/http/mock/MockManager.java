package com.jallaza.sweet.lib.common.http.mock;

import com.jallaza.sweet.lib.common.util.ComponentProvider;

/**
 * Makes mock answers from the JSON asset that each mock type names.
 */
public class MockManager {

    private static final MockManager sInstance = new MockManager();

    public static MockManager getInstance() {
        return sInstance;
    }

    /**
     * The entity read from the type's asset and stamped with the current time; null when the type
     * can't be made or its asset can't be read.
     */
    public IMockEntity mockResponseEntity(Class<? extends IMockEntity> mockClass) {
        try {
            IMockEntity entity = mockClass.newInstance().convert2Entity(ComponentProvider.getInstance().provideContext());
            if (entity != null) {
                entity.setUpdateTime(System.currentTimeMillis());
            }
            return entity;
        } catch (Exception e) {
            return null;
        }
    }
}
