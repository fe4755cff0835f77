/*
 * Groups fixed string identifiers for the BLE link: a device address and a device name, plus three
 * service UUIDs used for the general service, authentication and client sending.
 */
package sytelor.facade.ble;

public class BleDeviceConstants {
    /**
     * 设备MAC
     **/
    public static final String DEVICE_MAC = "02:00:00:00:00:01";
    /**
     * service UUID
     **/
    public static final String SERVICE_UUID = "02362AF7-CF3A-11E1-EFDE-0002A5D5C51B";
    /**
     * 认证服务 UUID
     **/
    public static final String AUTH_SERVICE_UUID = "02362A11-CF3A-11E1-EFDE-0002A5D5C51B";


    /**
     * 设备名称
     **/
    public static final String DEVICE_NAME = "HUAWEI P9";
    /**
     * 客户端发送数据服务
     **/
    public static final String CLIENT_SEND_SERVICE_UUID = "02362A10-CF3A-11E1-EFDE-0002A5D5C51B";
}
