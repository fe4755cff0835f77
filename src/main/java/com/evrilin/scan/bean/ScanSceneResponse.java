/*
 * Single-field result of ScanApi.getScanScene; scene stays null until it is set by deserialization
 * or setScene.
 */
package com.evrilin.scan.bean;

/**
 * 二维码场景：PILE 充电桩，UNDER_LOCK 车位锁
 */
public class ScanSceneResponse {
    private String scene;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
