/*
 * Shared SDK constants: preference file and key names, wake-up and retry timing, numeric command
 * types with their labels, the control-type enum, header marker bytes, a 16-byte IV, calibration
 * codes and the control acknowledgement. controlType is the only non-final field, a single static
 * value that every caller shares. The CMD_TYPE_* numbers and controlDes describe one list and must
 * change together.
 */
package com.calleza.svkd.common;

public class GLSdkConfig {

    public static final String SUCCESS = "OK";
    /**
     * GLSharePreferences keeps every entry it handles in the file with this name.
     */
    public static final String USER_SP_FILE_NAME = "digitalKeySdk";
    public static final String USER_LOCK_STATUS_KEY = "lock_status_key";
    public static final String USER_PEPS_STATUS_KEY = "peps_status_key";
    public static final String USER_SP_MOBILE_ID = "mobile_id";
    public static final String USER_VIN_CODE = "vin_code";
    public static final String USER_VIN_DIGITAL_KEY = "digital_key";
    public static final String USER_VIN_AUTH_KEY = "auth_key";
    public static final String USER_VIN_IDENTITY_KEY = "identity_key";
    public static final String USER_VIN_COMMUNICATION_KEY = "communication_key";
    public static final String USER_TBOX_VERSION = "user_tbox_version";
    public static final int DEFAULT_DEVICES_WAKE_UP_DELAY = 1000;
    //设备重试间隔
    public static final int DEFAULT_COMMAND_RETRY_DELAY = 1200;
    /**
     * Auth and control retries have separate limits, both set to 4.
     */
    public static final int DEFAULT_AUTH_RETRY_COUNT = 4;
    public static final int DEFAULT_CONTROL_RETRY_COUNT = 4;

    /**
     * Values 0 to 8 index controlDes, whose nine labels are in the same order, so CMD_TYPE_HEART
     * (8) maps to the last label; a new type needs a label at the same position.
     */
    public static final int CMD_TYPE_COMMON = 0;
    public static final int CMD_TYPE_AUTH = 1;
    public static final int CMD_TYPE_CONTROL = 2;
    public static final int CMD_TYPE_RPA = 3;
    public static final int CMD_TYPE_PE = 4;
    public static final int CMD_TYPE_SCALABILITY = 5;
    public static final int CMD_TYPE_CALIB = 6;
    public static final int CMD_TYPE_SYNC = 7;
    public static final int CMD_TYPE_HEART = 8;


    /**
     * The eight constants don't match CMD_TYPE_* by ordinal: CONTROL_VEHICLE has ordinal 0, while
     * CMD_TYPE_CONTROL is 2.
     */
    public enum ControlType {
        CONTROL_VEHICLE,
        CONTROL_RPA_OLD,
        CONTROL_PE,
        CONTROL_RPA,
        CONTROL_SCALABILITY,
        //标定指令
        CONTROL_CALIB,
        //预打火指令
        CONTROL_PRE_SYNC,
        //心跳指令
        CONTORL_HEART_TICK
    }

    /**
     * Static and non-final, so the whole process shares one value and the last assignment wins.
     */
    public static ControlType controlType;

    //=================控制器控制指令====================
    public  static final  String[] controlDes={"ACK指令","认证指令","车控指令","RPA指令","PE指令","扩展指令","标定指令","预打火指令","心跳指令"};

    //==============接口相关参数===========
    //数据版本
    public static final byte DATA_Version = 0x03;
    public static final byte MagicNumber = (byte) 0xFE;
    public static final byte[] AT_MagicNumber = new byte[]{0x46, 0x45};

    //激活设备
    public static final byte[] ACTIVE_DEVICE = new byte[]{'1', '2', '3', '4', '5', '6'};

    public static final byte[] IV = new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};


    //============标定指令======================
    public static final byte[] CMD_CALIB_DOOR = new byte[]{0x01};
    public static final byte[] CMD_CALIB_CONSOLE = new byte[]{0x02};

    //标定请求及反馈
    public static final byte[] CMD_CALIB_REQ = new byte[]{0x01};
    /**
     * These reuse 0x01 and 0x02 from the door and console codes, so a calibration byte alone
     * doesn't tell which set it belongs to.
     */
    public static final byte[] CMD_CALIB_START = new byte[]{0x02};
    public static final byte[] CMD_CALIB_STOP = new byte[]{0x03};
    public static final byte[] CMD_CALIB_SYNC = new byte[]{0x04};

    //=====================控制响应指令==================

    public static final byte[] CMD_CONTORL_ACK = new byte[]{(byte) 0xFF, (byte) 0xFE};
}
