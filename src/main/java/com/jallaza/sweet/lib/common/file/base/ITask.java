/*
 * Contract for a background download task that can be cancelled, brought to the front and report
 * when it finishes.
 */
package com.jallaza.sweet.lib.common.file.base;

public interface ITask {

    void addListener(ITaskFinishListener listener);

    void forceCancel();

    boolean isUnderBackground();

    String getUrl();

    void switch2Front();

    interface ITaskFinishListener {
        void onTaskFinish(ITask task);
    }
}
