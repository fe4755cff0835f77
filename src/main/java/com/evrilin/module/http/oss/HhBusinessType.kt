package com.evrilin.module.http.oss

/**
 * Each constant maps to a businessSource string in OssManager.getBusinessType.
 */
enum class HhBusinessType {
    CHARGE_MAP,  // 充电地图
    CHARGE_HOME,// 家庭充电桩
    CHARGE_SERVER, //代客充电
    STATION_LANDING,  //车站落地
    EVRILIN_OFFICIAL;  //官方端
}
