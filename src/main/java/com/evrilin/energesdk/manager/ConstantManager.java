package com.evrilin.energesdk.manager;

public class ConstantManager {

    private ConstantManager() {
        // Throwing instead of leaving the body empty also stops instances made by reflection that
        // bypasses the private modifier.
        throw new AssertionError();
    }

    /**
     * Interface fields are implicitly public static final, so every entry here is a compile-time
     * constant without extra modifiers.
     */
    public interface Meepo {
        /**************************module define****************************/
        String MODULE_MAIN = "main";
        String MODULE_COMMON = "common";
        String MODULE_PAY = "pay";
        String MODULE_FAMILY_PILE = "familyPile";
        String MODULE_STATION = "station";
        String MODULE_CHARGE = "charge";
        String MODULE_CHARGE_MAP = "chargeMap";
        String MODULE_CHARGE_SERVER = "chargeServer";
        String MODULE_CAPTURE = "httpCapture";

        /****************************channel define****************************/
        String PAGE_FAMILY_PILE_SHOW = "hh_energy://action/familyPile/show";
        String PAGE_FAMILY_PILE_SHOW_WORK_ORDER = "hh_energy://action/familyPile/orderForm";
        String PAGE_FAMILY_PILE_SHOW_HOME_PILE_ENTRANCE = "hh_energy://action/familyPile/showHomePileEntrance";
        String ACTION_FAMILY_PILE_INIT = "hh_energy://action/familyPile/init";

        String ACTION_PAY_INIT = "hh_energy://action/pay/init";

        String ACTION_STATION_INIT = "hh_energy://action/station/init";

        String ACTION_STATION_DELETE_JSON = "hh_energy://action/station/deleteJson";

        String PAGE_CHARGE_LOCK_LIST = "hh_energy://page/chargeMap/lockListTransition";

        /**
         * 电站扫码跳转
         */
        String PAGE_CHARGE_MAP_SHOW_CHARGE_CONFIRM = "hh_energy://page/chargeMap/chargeConfirmPage";

        /**
         * 电站地图页
         */
        String PAGE_CHARGE_MAP_SHOW_MAP = "hh_energy://page/chargeMap/chargeMapHome";

        /**
         * 隐藏或显示电站地图部分元素
         */
        String ACTION_CHARGE_MAP_HIDE_VIEW = "hh_energy://action/chargeMap/isHideView";

        /**
         * 补能站
         */
        String PAGE_CHARGE_SERVER_SHOW = "hh_energy://page/chargeServer/chargeServerHome";
    }
}
