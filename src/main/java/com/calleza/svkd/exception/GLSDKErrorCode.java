package com.calleza.svkd.exception;

/**
 * 主要用来定义sdk的错误码
 */
public class GLSDKErrorCode {

    public static final String DK_ERROR_LENGTH = "50001";      //长度错误
    public static final String DK_ERROR_DIGEST = "50002";      //digest 错误
    public static final String DK_ERROR_MOBILEID = "50003";     //mobielid 错误
    public static final String DK_ERROR_VIN = "50004";     //vin 错误

    public static final String SDK_LICENSE_ERROR = "10000";     //SDK sdk_license 错误
    public static final String SDK_NOT_INIT = "10001";     //sdk未初始化
    public static final String SDK_WB_NOT_INIT = "10002";     //whitebox服务未启动

    public static final String RETRY_TIMES_OVER = "40000";     //重试次数过多 超出最大重试次数
    public static final String RESPONSE_TIME_OUT = "40001";     //蓝牙传输过程中超时

    public static final String INVALID_PARAM = "20000";     //指令参数不合法
    public static final String AUTH_DATA_LENGTH_ERROR = "20001";     //解析后的 数据长度不对
    public static final String AUTH_DATA_CRC_ERROR = "20002";     //解析后的 CRC校验不对
    public static final String AUTH_DATA_NSEQ_ERROR = "20003";     //解析后的 NSEQ 不对
    public static final String DATA_NOT_IDENTIFICATION = "20004";  //数据识别失败（返回数据中无法识别返回的是什么）
    public static final String BLE_DECRYPT_ERROR = "20005";     //解密失败
    public static final String AUTH_DATA_CHECK_ERROR = "20006";     //数据校验失败 CMD指令不对
    public static final String SEND_DATA_NULL = "60006";    //发送数据为空

    public static final String NOT_FOUND_BQ_RANDOM = "30001";       //未获取到蓝牙广播中的随机数
    public static final String NOT_FOUND_TX_KEY = "30002";       //未找到 txKey
    public static final String NOT_FOUND_ID_KEY = "30003";       //未获取到identityKey
    public static final String NOT_FOUND_AUTHKEY = "30004";         //未找到authkey
    public static final String NOT_FOUND_SESSIONKEY = "30005";         //未找到sessionKey
    public static final String NOT_FOUND_DK = "30006";         //未找到DK

}
