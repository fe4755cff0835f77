/*
 * Response holder for service initialization: plain public fields with defaults, filled in by
 * whatever deserializes it. Its one query, checkCitySupported, checks serviceCityList to decide
 * whether a city offers service type 1. Nested classes describe cities, service types with their
 * price lists, extension key/value pairs and avatar images.
 */
package com.evrilin.chargeserver.bean.response;

import java.util.Iterator;
import java.util.List;

/**
 * 服务区初始化
 */
public class ChargeServerInitResponse {

    /**
     * Stays null until filled in; checkCitySupported treats null or an empty list as supporting no
     * city.
     */
    public List<ServiceCity> serviceCityList = null;
    public String customerServicePhone;   //客服电话
    public String couponUrl = null; //领取优惠卷
    public Avatar avatarUrl;              // 车主默认头像
    public String themeColor = "";             // 主题色
    public String bottomColor = "";             // 底部样式
    public String unSupportColor = "";         //不可选颜色
    public String messageButtonColor = "";     //消息按钮颜色
    public String addressHighlightColor = "";  //地址高亮色高
    public String addressCircleColor = "";     //附近充电站光圈颜色
    public String dateCircleColor = "";        //选择服务时间日期光圈颜色
    public String cacheCarNo = "";        //缓存的车牌号
    public String cacheContactPhone = ""; //缓存的手机号
    public String cacheCarId = "";
    public String cacheVinCode = "";

    public List<ServiceType> serviceTypeList; //服务类型及其套餐
    public List<ExtendConfig> extendConfigList; //扩展配置
    /**
     * Stored as a long count of seconds.
     */
    public long returnCarInterval;            // 进行回车确认的间隔(s:秒)

    /**
     * 是否显示充电方式的提醒
     */
    public boolean showChargeTip = false;

    /**
     * 是否初始化了
     */
    public boolean initCall=false;


    public boolean checkCitySupported(String city) {
        // The city code must be longer than four characters; a code of four characters or fewer
        // returns false, as does a null one.
        if (this.serviceCityList != null && !this.serviceCityList.isEmpty() && city != null && city.length() > 4) {
            // Only a four-character prefix is compared: city "310100" gives "3101", which matches
            // a serviceCity whose cityCode is "310115".
            String code = city.substring(0, 4);
            for (ChargeServerInitResponse.ServiceCity serviceCity : this.serviceCityList) {
                boolean included = serviceCity.cityCode.startsWith(code);
                boolean hasCharging = false;
                if (serviceCity.serviceType != null) {
                    Iterator<Integer> iterator = serviceCity.serviceType.iterator();
                    while (iterator.hasNext()) {
                        Integer type = iterator.next();
                        // Type 1 marks charging according to the ServiceCity comment; the scan
                        // stops at the first match.
                        if (type == 1) {
                            hasCharging = true;
                            break;
                        }
                    }
                }
                // Both the prefix and charging must hold for the same city entry; the first such
                // entry returns true, and false is returned only after every entry fails.
                if (included && hasCharging) {
                    return true;
                }
            }
        }
        return false;
    }


    public static class Price {
        public String priceId = "";
        public String priceName = "";
        public String electricValue = "";
        public String originalPrice = "";
        public String currentPrice = "";
        public String priceDesc = "";
        public String checkUrl = "";
        public String unCheckUrl = "";
        public boolean exposed;
        public boolean checked = false;
    }

    public static class ServiceCity {
        public String cityCode = "";
        public List<Integer> serviceType;   //1：充电，4 : 字吗，5:上门充电
    }


    public static class ServiceType {
        public int serviceType = 0;
        public List<Price> priceList = null;
    }

    public static class ExtendConfig {
        public String key = "";
        public String value = "";
    }

    public static class Avatar {
        /**
         * 头像
         */
        public String header = "";
        /**
         * 车辆
         */
        public String car = "";
    }
}
