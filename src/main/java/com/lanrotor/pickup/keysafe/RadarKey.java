/*
 * Loads the radar_keysafe native library when the class initializes and exposes one native lookup
 * that maps a key string to a string.
 */
package com.lanrotor.pickup.keysafe;

public class RadarKey {

    static {
        System.loadLibrary("radar_keysafe");
    }

    public static native String valueForKey(String key);

}
