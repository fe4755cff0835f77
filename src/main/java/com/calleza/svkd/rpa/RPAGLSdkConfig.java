/*
 * Byte codes for the RPA feature: two-byte message identifiers, one-byte action codes, phone
 * states, exit directions, distance sensor positions, global state machine values, intersection
 * choices and a disconnect code. The groups reuse the same small values, so a byte's meaning
 * depends on which group the message field belongs to. Only CMD_REPORT_STATUS and SEND_ACK are
 * final; the other arrays are static fields that every reader shares by reference.
 */
package com.calleza.svkd.rpa;

public class RPAGLSdkConfig {
    /**
     * Shares first byte 0x01 with the CMD_RPA_CONTORL identifiers below; only the second byte
     * tells them apart.
     */
    public static final byte[] CMD_REPORT_STATUS = new byte[]{0x01, 0X02};
    /**
     * Held as hex text, unlike the byte arrays around it, so it needs converting before use as
     * bytes.
     */
    public static final String SEND_ACK = "fe01000920000000ff7e6b";
    //=============RPA指令=========================

    public static byte[] CMD_RPA_CONTORL = new byte[]{0x01, 0X13};
    public static byte[] CMD_RPA_CONTORL_STATUS = new byte[]{0x01, 0X14};
    public static byte[] CMD_RPA_CONTORL_DATA = new byte[]{0x01, 0X17};

    //RPA 请求更新状态
    public static byte[] CMD_RPA_SYNC_STATUS = new byte[]{0x00};

    //RPA成功后切换模式
    public static byte[] CMD_RPA_REQ_MODE = new byte[]{0x01};   //请求RPA 指令
    /**
     * The action codes in this run (0x01 to 0x11, up to CMD_RPA_CANCEL) are all distinct, so one
     * byte maps to exactly one action.
     */
    public static byte[] CMD_RSPA_REQ_MODE = new byte[]{0x02};   //请求RSPA 指令
    public static byte[] CMD_RPA_START = new byte[]{0x03};   //开始
    public static byte[] CMD_RPA_PAUSE = new byte[]{0x04};   //暂停
    public static byte[] CMD_RPA_CONTINUE = new byte[]{0x05};  //继续
    public static byte[] CMD_RPA_STOP = new byte[]{0x06};     //停止
    public static byte[] CMD_RPA_FINISH = new byte[]{0x07};       //完成
    public static byte[] CMD_RPA_UNDO = new byte[]{0x08};         //撤销
    public static byte[] CMD_RPA_OUT_MODE = new byte[]{0x09};         //普通出库计算
    /**
     * 0x11 comes after CMD_RPA_CANCEL (0x10) below and is the highest action code.
     */
    public static byte[] CMD_RPA_OUT_MODE_WITH_CRUISE = new byte[]{0x11};         //巡航出库计算（本地计算）

    //RPA手动退出任意进入
    public static byte[] CMD_RPA_STRAIGHT_FORWARD = new byte[]{0x0A};

    //RPA手动退出倒车进入
    public static byte[] CMD_RPA_STRAIGHT_BACKWARD = new byte[]{0x0B};

    /**
     * Shares 0x0D with RPAUndo in the state group; this is one case of a value reused across
     * groups.
     */
    public static byte[] CMD_RPA_MEMORY_PARKING_OUT = new byte[]{0x0D};

    //RPA路口是否转弯
    public static byte[] CMD_RPA_INTERSECTION_SELECT = new byte[]{0x0E};

    //RPA按键确认
    public static byte[] CMD_RPA_CONFIRM = new byte[]{0x0F};

    //RPA按键取消
    public static byte[] CMD_RPA_CANCEL = new byte[]{0x10};


    //RPA状态机定义
    public static byte[] RPA_PHONE_NOMAL = new byte[]{0x00};
    /**
     * Phone states 0x00 to 0x02 have the same values as CMD_RPA_SYNC_STATUS and the first action
     * codes, but form a separate group.
     */
    public static byte[] RPA_PHONE_BEHIND = new byte[]{0x01};
    public static byte[] RPA_PHONE_ANSWER = new byte[]{0x02};


    //平行右出库
    public static byte[] PARALLEL_RIGHT_OUT = new byte[]{0x01};
    //平行左出库
    public static byte[] PARALLEL_LEFT_OUT = new byte[]{0x02};
    //车头垂直右出库
    public static byte[] HEAD_PERPENDICULAR_RIGHT_OUT = new byte[]{0x03};
    //车头垂直左出库
    public static byte[] HEAD_PERPENDICULAR_LEFT_OUT = new byte[]{0x04};
    //车尾垂直右出库
    public static byte[] TAIL_PERPENDICULAR_RIGHT_OUT = new byte[]{0x05};
    //车尾垂直左出库
    public static byte[] TAIL_PERPENDICULAR_LEFT_OUT = new byte[]{0x06};


    //前左
    public static byte[] PAS_PDC_DISTANCE_FL = new byte[]{0x01};
    //前左中
    public static byte[] PAS_PDC_DISTANCE_FML = new byte[]{0x02};
    //前右中
    public static byte[] PAS_PDC_DISTANCE_FMR = new byte[]{0x03};
    //前右
    public static byte[] PAS_PDC_DISTANCE_FR = new byte[]{0x04};
    //后左
    public static byte[] PAS_PDC_DISTANCE_RL = new byte[]{0x05};
    //后左中
    public static byte[] PAS_PDC_DISTANCE_RML = new byte[]{0x06};
    //后右中
    public static byte[] PAS_PDC_DISTANCE_RMR = new byte[]{0x07};
    //后右
    public static byte[] PAS_PDC_DISTANCE_RR = new byte[]{0x08};
    //左侧前
    public static byte[] PAS_PDC_DISTANCE_LSF = new byte[]{0x09};
    //右侧前
    public static byte[] PAS_PDC_DISTANCE_RSF = new byte[]{0x0A};
    //左侧后
    public static byte[] PAS_PDC_DISTANCE_LSR = new byte[]{0x0B};
    //右侧后
    public static byte[] PAS_PDC_DISTANCE_RSR = new byte[]{0x0C};


    //RPA 状态机 全局状态机
    public static byte[] NoException = new byte[]{0x00};  //正常
    /**
     * Global state values run 0x00 to 0x10 with no gaps, so each reported state byte in that range
     * maps to exactly one field.
     */
    public static byte[] RPAInMode = new byte[]{0x01};    //进入平行车位
    public static byte[] RPAAndInMode = new byte[]{0x02};    //进入垂直车位
    public static byte[] RPAOutMode = new byte[]{0x03};      //出库模式
    public static byte[] RPAAndOutMode = new byte[]{0x04};   //出库模式（出库计算）
    public static byte[] RSPAMode = new byte[]{0x05};        //巡航事件
    public static byte[] RPAOutModeSelect = new byte[]{0x06};        //rpa 路口转弯选择
    public static byte[] RPAPrepared = new byte[]{0x07};        //rpa 准备开始
    public static byte[] RPACancel = new byte[]{0x08};        //rpa 取消
    public static byte[] RPAQuit = new byte[]{0x09};        //rpa 退出

    public static byte[] RPASuspend = new byte[]{0x0A};        //rpa 暂停
    public static byte[] RPASuspendRecover = new byte[]{0x0B};        //rpa 暂停恢复
    public static byte[] RPACompleted = new byte[]{0x0C};        //RPA 完成

    public static byte[] RPAUndo = new byte[]{0x0D};        //RPA撤销完成
    public static byte[] RPASync = new byte[]{0x0E};        //请求更新状态
    public static byte[] RPAFailure = new byte[]{0x0F};        //车位丢失
    public static byte[] RPANotice = new byte[]{0x10};        //通知

    /**
     * No turn (0x00) and straight on (0x03) are separate values and must be kept apart.
     */
    public static byte[] RPA_INTERSECTION_NO = new byte[]{0x00};  //不转弯
    public static byte[] RPA_INTERSECTION_LEFT = new byte[]{0x01};  //左转
    public static byte[] RPA_INTERSECTION_RIGHT = new byte[]{0x02};  //右转
    public static byte[] RPA_INTERSECTION_STRAIGHT = new byte[]{0x03};  //直走


    /**
     * 0xA0 is above every other one-byte code here, all of which are 0x11 or less, so it can't
     * clash with an action or state.
     */
    public static byte[] CMD_BLE_DISCONNECT = new byte[]{(byte) 0xA0};  //断开连接
}
