/*
 * Keeps one process-wide first-in, first-out queue of ControlData commands behind a lazily created
 * singleton. Every operation is synchronized, and each add, take and clear is logged with the
 * queue size. getInstance must run before any other call, because it also creates the shared list.
 */
package com.calleza.svkd.cmd;

import java.util.ArrayList;

import cldo.cldo.cldo.cldo.clint.DkLog;

/**
 * 控制指令队列
 */
public class ControlMsgManage {
    private final static String TAG = "ControlMsgManage";

    private static ControlMsgManage instance;
    private static ArrayList<ControlData> mControlDataList;

    public static synchronized ControlMsgManage getInstance() {
        // The list is created together with the instance, so the first getInstance call sets up
        // both.
        if (instance == null) {
            instance = new ControlMsgManage();
            mControlDataList = new ArrayList<>();
        }
        return instance;
    }

    public synchronized void clearMessages() {
        // Clearing an empty queue does nothing and logs nothing.
        if (!mControlDataList.isEmpty()) {
            mControlDataList.clear();
            DkLog.getInstance().logAuthVehicle(TAG, "指令队列 清空指令队列");
        }
    }

    public synchronized void enqueueMessage(ControlData data) {
        mControlDataList.add(data);
        DkLog.getInstance().logAuthVehicle(TAG, "指令队列  添加指令: " + data.toString() + "\n当前队列总数:" + mControlDataList.size());
    }

    /**
     * Removes and returns the oldest command, or null when the queue is empty.
     */
    public synchronized ControlData getMessage() {
        if (mControlDataList.size() > 0) {
            ControlData mControlData = mControlDataList.get(0);
            // ControlData does not override equals, so remove(Object) matches by identity and
            // takes the element at index 0.
            mControlDataList.remove(mControlData);
            DkLog.getInstance().logAuthVehicle(TAG, "指令队列 获取指令: " + mControlData.toString() + "\n当前剩余总数:" + mControlDataList.size());
            return mControlData;
        } else {
            return null;
        }
    }

    public synchronized int getSize() {
        return mControlDataList.size();
    }

}
