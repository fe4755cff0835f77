/*
 * Started by CrashHandler.handleCrash. run gives the new thread its own Looper and blocks inside
 * loop until that looper quits.
 */
package jalnovia.bllif.jalnovia;

import android.os.Looper;

/**
 * CrashHandler 的辅助线程，运行一个消息循环
 */
public class LooperThread extends Thread {

    public final CrashHandler handler;

    public LooperThread(CrashHandler handler) {
        super();
        this.handler = handler;

    }

    @Override
    public void run() {
        Looper.prepare();//为当前线程创建消息队列
        Looper.loop();//进入消息循环
    }
}
