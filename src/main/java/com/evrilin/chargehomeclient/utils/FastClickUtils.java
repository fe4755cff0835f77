/*
 * Suppresses repeated clicks per key. check stores the time of the last accepted click under the
 * key's toString in a static map shared by all callers, and reports any later call inside the
 * window as too fast. The map keeps at most 200 keys.
 */
package com.evrilin.chargehomeclient.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 总结: 快速点击控制类
 */
public class FastClickUtils {
    //map用来存储多个按钮及其时间等控制快速点击
    private static Map<String, Long> map = new LinkedHashMap<String, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            // The map keeps insertion order, so adding a 201st key evicts the key that was
            // inserted first. Putting a new value for an existing key does not move it in that
            // order.
            return this.size() > 200;//控制缓存，删除老唯一标识
        }
    };

    /**
     * 检查点击事件是否过快
     *
     * @param unique 唯一标识
     * @return true为过快
     */
    public static boolean check(Object unique) {
        return check(unique, 1000);
    }

    /**
     * 检查点击事件是否过快
     *
     * @param unique 唯一标识
     * @param time   毫秒值，如1000即为一秒内连续点击无效
     * @return true为过快
     */
    public static boolean check(Object unique, int time) {
        Long lastTimeMills = map.get(unique.toString());
        boolean isFast = false;
        if (lastTimeMills == null) {
            map.put(unique.toString(), System.currentTimeMillis());
            return false;
        }
        // The window includes its end. With a first click at 0 and time 1000, a call at 1000 is
        // too fast; a call at 1001 is accepted and becomes the new base time.
        isFast = System.currentTimeMillis() - lastTimeMills <= time;
        if (!isFast) {//如果点击时间可以接受，才更新旧的点击事件，否则根据最初的点击时间来检查是否为快速点击
            map.put(unique.toString(), System.currentTimeMillis());
        }
        return isFast;
    }
}
