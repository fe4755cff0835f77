package com.jallaza.sweet.lib.common.util.base;

/**
 * Provider that keeps components by key.
 */
public interface IComplexProvider<Key, Component> {
    Component provide(Key key);

    /**
     * Stores the component under the key for later provide calls with that key.
     */
    void set(Key key, Component component);
}
