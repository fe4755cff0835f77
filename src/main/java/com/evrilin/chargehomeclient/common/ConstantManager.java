/*
 * Central holder of app-wide values: a few mutable public static flags that any class can read and
 * overwrite, H5 path fragments, string keys, integer codes, and the two-character command codes of
 * the pile Bluetooth protocol. The nested interfaces only group constants, and their fields are
 * implicitly public static final. Three static helpers read the current Channel on each call. Two
 * of them join an EvriLinApi host with a path chosen by channel, and the third picks a service
 * phone number per channel.
 */
package com.evrilin.chargehomeclient.common;

import android.text.TextUtils;

import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.common.config.Channel;
import com.evrilin.common.manager.EvriLinApi;

/**
 * 系统常量管理类
 *
 */
public final class ConstantManager {

    /**
     * Starts at 1; being public and non-final, any class may overwrite it, so reads see whatever
     * was last written.
     */
    public static int CURRENT_URL_STATE = 1;
    /**
     * Null until some caller assigns a device, so readers must handle null.
     */
    public static HomePileListSyncRequest CURRENT_DEVICE;
    /**
     * Both connection flags start false, so the network and server count as disconnected until a
     * writer sets them true.
     */
    public static boolean NETWORK_CONNECTED = false;//用于判断当前的网络状态
    public static boolean SOCKET_CONNECT = false;//用于判断是否成功连接了homekey服务端
    public static boolean IS_ZEEKER_VERSION = true; // 是否支持极氪

    /**
     * 和H5通信的前缀、事件名称常量
     */
    public static final String BIZ_REGISTER_EVENT = "bizRegister";
    //获取帼厅状态的事件名称
    public static final String GET_HOLDER_STATUS_EVENT = "getHolderStatus";

    public static final String SOURCE = "houseCharge";

    /**
     * 用户协议界面跳转的Key
     */
    public static final String USER_PROTOCOL_SERVICE_KEY = "/UserAgreement/service";
    /**
     * Like the other path constants these start with a slash, matching how the helpers below
     * append a path straight after a host.
     */
    public static final String USER_PROTOCOL_PRIVACY_KEY = "/UserAgreement/privacy";

    public static final String H5_WORK_ORDER = "/chargePath";
    public static final String H5_WORK_ORDER_RADAR = "/workOrder/radar/";
    public static final String H5_WORK_ORDER_RADAR_GUIDE = "/workOrder/radar/";
    /**
     * Already carries a query string, so any further parameter must be appended with '&', not '?'.
     */
    public static final String H5_WORK_PRIVACY = "/common-business/evrilin/PrivateRulerEntry?bizType=familyPile";

    /**
     * getBluetoothUseUrl uses this path on the H5 work host for every channel except
     * Channel.RADAR, which gets BLUETOOTH_KEY_RADAR on the new H5 host instead.
     */
    public static final String BLUETOOTH_KEY = "/homePile/bluetooth";
    public static final String BLUETOOTH_KEY_RADAR = "/workOrder/radar/bluetooth";
    public static final String USER_HELP_CENTER_KEY = "/helpCenter/index";
    public static final String H5_FIND_KEY = "/homePile/key";
    public static final String H5_FIND_KEY_RADAR = "/workOrder/radar/key";

    public static final int BLE_FIRMWARE_UPDATE_VERSION = 7421;//蓝牙升级大版本号


    /**
     * Package-private, but any instantiation fails at once with AssertionError, and the final
     * class cannot be subclassed, so the type stays a static-only holder.
     */
    ConstantManager() {
        throw new AssertionError();
    }

    public interface Common {
        //二维码扫码结果
        int REQUEST_CODE = 1001;
        /**
         * Differs from REQUEST_CODE by one; a new request code must avoid both values.
         */
        int REQUEST_SCAN_CODE = 1000;
    }

    public interface Normal {
        String CHANNEL_ID = "100000001";
        String KEY_HTTP_RESULT_ERROR = "key_http_result_error"; //网络请求错误
        /**
         * Differs from the fixed 1500 that HomeEnergyCallback passes for its failure toast.
         */
        int TOAST_DURATION = 2000; //提示的时长
    }

    public interface Vin {
        String VIN_CODE = "vin_code";
        String VIN_INFO = "vin_info";
        String IS_SHOW_OWNER = "is_show_owner";
    }


    public interface ScanCode {
        String SCAN_CODE_RESULT = "scan_code_result";
    }

    public interface Charge {
        /**
         * The PILE_* keys have upper-case values while PILE_INFO and PILE_ALL_HISTORY_ICON are
         * lower case; since the texts are case-sensitive, always go through the constants.
         */
        String PILE_LIST = "PILE_LIST";
        String PILE_CODE = "PILE_CODE";
        String PILE_COUNT = "PILE_COUNT";
        String PILE_POSITION = "PILE_POSITION";
        String PILE_ID = "PILE_ID";
        String PILE_INFO = "pile_info";
        String PILE_ALL_HISTORY_ICON = "pile_all_history_icon";
        //充电中情的轮询时间
        public static final int CHARGING_LOOP_TIME = 5000;
    }

    public interface BLUETOOTH {
        String AUTO_CONNECT = "auto_connect";
        String LAST_BLUETOOTH_DEVICE = "last_bluetooth_device";
        String SEARCH_ALL = "search_all";
        String PILE_FF03_CHANNEL = "ff03";
        String PILE_FF04_CHANNEL = "ff04";
        String PILE_WRITE_CHANNEL = "ff02";
        String PILE_READ_CHANNEL = "ff01";
        String PILE_KEY = "0001";
    }

    public interface SETTINGS {
        String TITLE = "title";
        String USER_MANUAL = "user_manual";
        //显示历史连接的桩不能蓝牙连接的提示
        String SHOW_HISTORY_BLE_TIP = "show_history_ble_tip";
    }


    public interface UPGRADE_FILE {
        String UPDATE_FILE_VERSION = "update_file_version";
        String UPDATE_FILE_NAME = "update_file_name";
        String UPDATE_BLE_FIRM_FILE_NAME = "update_ble_firm_file_name";
        String UPDATE_BLE_FIRM_FILE_VERSION = "update_ble_firm_file_version";
    }

    public interface Phone {
        //电话号码
        String SERVICE_PHONE = "service_phone";
    }

    /**
     * 桩的连接状态
     */
    public static interface ChargePileStatus {
        /**
         * Three distinct ints from 0 to 2; code that switches on pile status should cover all
         * three.
         */
        int PILE_STATUS_NETWORK = 0;
        int PILE_STATUS_BLE = 1;
        int PILE_STATUS_OFFLINE = 2;
    }

    /**
     * 桩卡号
     */
    public interface Card {
        String CARD_NAME = "card_name";
        String CARD_CODE = "card_code";
        String CARD_MODE = "card_mode";
    }

    public interface BluetoothCmd {
        /**
         * Consecutive from 100001 to 100007, so the next command would take 100008 to stay unique.
         */
        int BLE_CMD_CONNECT = 100001;
        int BLE_CMD_DISCONNECT = 100002;
        int BLE_CMD_START_SEARCH = 100003;
        int BLE_CMD_STOP_SEARCH = 100004;
        int BLE_CMD_AUTO_CONNECT = 100005;
        int BLE_CMD_OPEN_BLUETOOTH = 100006;
        int BLE_CMD_CLOSE_BLUETOOTH = 100007;
    }

    /**
     * 蓝牙命令指令集
     */
    public interface BluetoothProtocol {

        /**
         * Most pairs answer a request with the request plus one in hex, as "79" with "7A" here.
         * Case is mixed, and "7b" and "7B" are distinct under equals. Some texts repeat across
         * constants, such as "0A" for a pause status and a search reply, so a code alone does not
         * identify its constant.
         */
        String CMD_TYPE_REQUEST_CHARGE_AUTH = "79";
        String CMD_TYPE_RESPONSE_REQUEST_CHARGE_AUTH = "7A";
        String CMD_TYPE_CHARGE_AUTH_RESPONSE = "7b";
        String CMD_TYPE_RESPONSE_CHARGE_AUTH_RESPONSE = "7B";


        //绑车--开
        String CMD_COMMON_OPEN = "01";
        //绑车--关
        String CMD_COMMON_CLOSE = "02";

        //通用响应--成功
        String CMD_RESPONSE_COMMON_SUCCESS = "AA";
        //通用响应--失败
        String CMD_RESPONSE_COMMON_FAILED = "55";

        //关闭--通用响应--成功
        String CMD_RESPONSE_COMMON_CLOSE_SUCCESS = "BB";
        //关闭--通用响应--失败
        String CMD_RESPONSE_COMMON_CLOSE_FAILED = "66";



        //未准备
        String CMD_TYPE_RESPONSE_CHARGE_NOT_PREPARE_STATUS = "00";
        //已准备
        String CMD_TYPE_RESPONSE_CHARGE_PREPARED_STATUS = "01";
        //车辆预约充电
        String CMD_TYPE_RESPONSE_CHARGE_APPOINT_STATUS = "03";
        //车辆充电中
        String CMD_TYPE_RESPONSE_CHARGE_CHARGING_STATUS = "02";
        //故障充电中
        String CMD_TYPE_RESPONSE_CHARGE_MALFUNCTION_STATUS = "04";

        //车辆预约充电超时
        String CMD_TYPE_RESPONSE_CHARGE_CAR_APPOINT_STATUS = "05";

        /**
         * Shares the text "07" with CMD_TYPE_SWITCH_PILE_CHARGE, so the string alone cannot tell
         * the two apart.
         */
        String CMD_TYPE_RESPONSE_CHARGE_STOP_CHARGE_STATUS = "07";
        /*类型01：停止 06--正在停止充电，等待车辆响应
         类型02：暂停 0A--正在暂停充电，等待车辆响应*/
        String CMD_TYPE_RESPONSE_CHARGE_PAUSE_CHARGE_STATUS = "0A";
        //充电完成
        String CMD_TYPE_RESPONSE_CHARGE_CHARGE_FINISH_STATUS = "09";

        //切换刷卡充电--认证格式类型
        //type=00--蓝牙认证 type=01--刷卡认证 type=10(无认证卡认证的方式)
        String CMD_TYPE_RESPONSE_SWITCH_CHARGE_AUTH = "06";
        /**
         * Request "05" pairs with reply "06" by the plus-one rule, and both texts also occur among
         * the charge-status values above.
         */
        String CMD_TYPE_SWITCH_CHARGE_AUTH = "05";

        /*
        设置充电桩的整体工作充电#模式#00--后台升级模式；01--车桩连接模式；02--桩后台模式；
        * 桩后台模式以上报桩的状态数据和识别信息为主；车桩连接模式以车桩通信接口功能为主*/
        String CMD_TYPE_RESPONSE_SWITCH_PILE_CHARGE = "08";
        String CMD_TYPE_SWITCH_PILE_CHARGE = "07";

        /*查询 充电历史记录#
        00--查询车桩最近一次充电历史记录；--index无意义
        01--查询最近第3次充电历史记录；--index为 1
        02--查询全部充电记录，起始序号由第2-3字节决定；
        03--查询全部充电记录，起始序号由第4-5字节决定*/
        String CMD_TYPE_SEARCH_CHARGE_HISTORY = "0B";
        String CMD_TYPE_SWIPE_CARD_HISTORY = "71";
        String CMD_TYPE_RESPONSE_SWIPE_CARD_HISTORY = "72";


        //读取绑定卡信息列表
        String CMD_TYPE_QUERY_BIND_CARD_INFO = "73";
        String CMD_TYPE_RESPONSE_BIND_CARD_INFO = "74";
        /**
         * Request and reply share "81" instead of following the plus-one rule, so a received "81"
         * matches both constants.
         */
        String CMD_TYPE_BIND_CAR_INFO_RESPONSE = "81";
        String CMD_TYPE_RESPONSE_BIND_CARD_INFO_RESPONSE = "81";


        /**
         * 查询桩信息
         */
        //搜索桩的详细状态
        String CMD_TYPE_SEARCH_PILE_STATUS = "09";
        //返回的搜索桩的详细状态的命令值
        String CMD_TYPE_RESPONSE_SEARCH_PILE_STATUS = "0A";

        /**
         * 故障的历史记录
         */
        //查询故障历史记录
        String CMD_TYPE_SEARCH_MALFUNCTION_HISTORY = "0D";
        //返回的故障历史记录的命令值
        String CMD_TYPE_RESPONSE_SEARCH_MALFUNCTION_HISTORY = "0E";

        /**
         * 设置页面的状态
         */
        //搜索桩的设置选项
        String CMD_TYPE_SEARCH_SETTING = "11";
        //返回的搜索桩的设置选项的命令值
        String CMD_TYPE_RESPONSE_SEARCH_SETTING = "12";

        //绑车-----------------------------------------
        //绑车请求类型
        String CMD_TYPE_ADD_CAR = "69";
        //绑车响应类型
        String CMD_TYPE_RESPONSE_ADD_CAR = "6A";

        //重新绑定命令类型
        String CMD_TYPE_REPLACE_UNBIND_CAR = "67";
        //重新绑定命令响应
        String CMD_TYPE_RESPONSE_REPLACE_UNBIND_CAR = "68";

        //修改命令请求类型
        String CMD_TYPE_MODIFY_NAME = "65";
        //修改命令响应类型
        String CMD_TYPE_RESPONSE_MODIFY_NAME = "66";

        //蓝牙按钮
        String CMD_TYPE_SWITCH_BUTTON = "61";
        String CMD_TYPE_RESPONSE_SWITCH_BUTTON = "62";

        //快充
        String CMD_TYPE_SWITCH_QUICK = "63";
        String CMD_TYPE_RESPONSE_SWITCH_QUICK = "64";

        //读取刷卡工作模式响应
        String CMD_TYPE_RESPONSE_READ_CARD_SWITCH_MODE = "70";

        //设置刷卡工作模式
        String CMD_TYPE_SET_CARD_WORK_MODE = "6D";
        String CMD_TYPE_RESPONSE_SET_CARD_WORK_MODE = "6E";

        //开始充电--预约充电
        String CMD_TYPE_MOBILE_NETWORK = "7f";
        String CMD_TYPE_RESPONSE_MOBILE_NETWORK = "80";

        //预约充电
        String CMD_TYPE_CHARGE_RESERVE = "7d";

        //删除刷卡列表
        String CMD_TYPE_DELETE_CARD_INFO = "77";
        String CMD_TYPE_RESPONSE_DELETE_CARD_INFO = "78";

        //删除无认证卡信息---车桩连接模式下删除蓝牙卡
        String CMD_TYPE_DELETE_BLE_DATA = "87";
        /**
         * Reply "88" follows request "87" by the plus-one rule, even though the names differ.
         */
        String CMD_TYPE_RESPONSE_CLEAR_DATA = "88";
        //读取刷卡工作模式响应
        String CMD_TYPE_RESPONSE_CARD_SWITCH_MODE = "6F";
        //绑车响应
        String CMD_TYPE_RESPONSE_BIND_CAR = "6B";
        //解绑
        String CMD_TYPE_UNBIND_CAR_INFO_RESPONSE = "83";
        /**
         * Like the "81" pair, request and reply here both use "83".
         */
        String CMD_TYPE_RESPONSE_UNBIND_CARD_INFO_RESPONSE = "83";
        //自检状态
        String CMD_TYPE_SELF_CHECK_STATUS = "75";
        String CMD_TYPE_RESPONSE_SELF_CHECK_STATUS = "76";
        //升级
        String CMD_TYPE_UPDATE_FILE = "0F";
        /**
         * The plus-one rule carries into the next digit here: "0F" + 1 = "10".
         */
        String CMD_TYPE_RESPONSE_UPDATE_FILE = "10";

        //获取版本号
        String CMD_TYPE_GET_SOFTWARE_VERSION = "85";
        String CMD_TYPE_RESPONSE_SOFTWARE_VERSION = "86";

        //获取信号强度
        String CMD_TYPE_GET_SIGNAL_STRENGTH = "89";
        String CMD_TYPE_RESPONSE_NETWORK_STRENGTH = "8A";

        //获取进入升级模式
        String CMD_TYPE_GET_ENTER_OTA_MODE = "8D";
        String CMD_TYPE_RESPONSE_ENTER_OTA_MODE = "8E";

        //获取软件基本信息
        String CMD_TYPE_GET_PILE_INFO_VERSION = "8B";
        String CMD_TYPE_RESPONSE_PILE_INFO_VERSION = "8C";

    }

    public interface BROADCAST_ACTION {
        /**
         * Sender and receiver must use this exact action text.
         */
        String SYNC_PILE = "com.pile.sync_action";
        /**
         * Same text as the platform's ConnectivityManager.CONNECTIVITY_ACTION, so a receiver
         * registered for it gets Android's connectivity-change broadcasts.
         */
        String NETWORK_STATUS = "android.net.conn.CONNECTIVITY_CHANGE";
        String BLE_BROADCAST = "android.ble.conn.RECONNECT";
    }

    public interface USER {
        String USER_ID = "user_id";
    }

    public interface SHARE {
        String SHARE_CODE = "share_code";
        String SHARE_NAME = "share_name";
    }

    /**
     * The default is the H5 work host plus BLUETOOTH_KEY. When the current channel id equals
     * Channel.RADAR's id, it returns the new H5 host plus BLUETOOTH_KEY_RADAR, so new host "H"
     * gives "H/workOrder/radar/bluetooth".
     */
    public static String getBluetoothUseUrl(){
        String base = EvriLinApi.buildSdk().getH5WorkHost() + BLUETOOTH_KEY;
       // TextUtils.equals is null-safe and treats two null ids as equal.
       if (TextUtils.equals(Channel.INSTANCE.current().getChannelId(), Channel.RADAR.getChannelId())) {
           return EvriLinApi.buildSdk().getNewH5Host() + BLUETOOTH_KEY_RADAR;
       }
       return base;
    }

    /**
     * Compares the current channel by reference against three Channel constants and returns that
     * channel's number. Any other channel yields the empty string, which callers must treat as
     * having no number.
     */
    public static String getDefaultServiceCallNumber(){
        Channel channel = Channel.INSTANCE.current();
        if (Channel.NORMELIO == channel) {
            return "400-000-0001";
        } else if(Channel.ZEEKR == channel) {
            return "400-000-0002";
        } else if(Channel.RADAR == channel) {
            return "400-000-0003";
        }
        return "";
    }

    /**
     * Same shape as getBluetoothUseUrl: H5 work host plus H5_FIND_KEY normally, new H5 host plus
     * H5_FIND_KEY_RADAR when the channel ids match.
     */
    public static String getFindKeyUrl() {
        String base = EvriLinApi.buildSdk().getH5WorkHost() + H5_FIND_KEY;
        if (TextUtils.equals(Channel.INSTANCE.current().getChannelId(), Channel.RADAR.getChannelId())) {
            return EvriLinApi.buildSdk().getNewH5Host() + H5_FIND_KEY_RADAR;
        }
        return base;
    }
}
