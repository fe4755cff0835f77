/*
 * Builds and parses the hex-string frames exchanged with a charging pile over Bluetooth. Each
 * command method forms a plaintext hex payload from a command code and its arguments, then passes
 * it to getProtocol2String. That method adds the start code, a rolling serial number and a byte
 * length, AES-encrypts the payload through AESUtils and appends an uppercase checksum. The parse
 * methods strip that framing and decrypt the body. One shared instance holds the key and the
 * serial counter, so setKey must be called before any build or parse, and every frame built
 * advances the counter.
 */
package com.evrilin.chargehomeclient.bean.protocol;

import android.text.TextUtils;

import com.evrilin.chargehomeclient.utils.AESUtils;
import com.evrilin.common.utils.HHLog;

import java.nio.charset.StandardCharsets;

public class PileBluetoothProtocolManager {

    /**
     * Created lazily by getInstance with double-checked locking; every caller shares its key and
     * serial counter.
     */
    private static PileBluetoothProtocolManager manager;

    /**
     * Holds the last serial number issued; getSerialNo keeps it between 1 and 255.
     */
    private int serialCounter = 0;

    private String mKey ;

    public static PileBluetoothProtocolManager getInstance() {

        if (manager == null) {
            synchronized (PileBluetoothProtocolManager.class) {
                if (manager == null) {
                    manager = new PileBluetoothProtocolManager();
                }
            }
        }

        return manager;
    }

    public void setKey(String key){
        mKey = key;
    }

    /**
     * 起始码，每条数据都是"68"
     */
    private String getHead() {
        return "68";
    }

    /**
     * 计数器，每次发送一个数据加 1，达到 255 后重新计数
     */
    private String getSerialNo() {
        // The counter resets before it increments, so numbers run from 1 to 255 and never reach 0.
        // At 254 the call yields 255 ("ff"); the next call resets to 0 and yields 1, padded to
        // "01".
        if (serialCounter >= 255) {
            serialCounter = 0;
        }
        ++serialCounter;

        String serialNo = Integer.toHexString(serialCounter);
        if (serialNo.length() % 2 != 0) {
            serialNo = "0" + serialNo;
        }
        return serialNo;
    }

    /**
     * 长度以字节为单位
     */
    private String getLength(String data) {
        // Counts bytes from a hex string, so an odd number of digits cannot form whole bytes and
        // yields "00". For "0501", four digits give 2 bytes and "02"; 256 bytes give "100", which
        // is padded to "0100".
        if (data.length() % 2 != 0) {
            return "00";
        }

        String dataLength = Integer.toHexString(data.length() / 2);
        if (dataLength.length() % 2 != 0) {
            dataLength = "0" + dataLength;
        }
        return dataLength;
    }

    /**
     * 校验
     */
    private String getCSCode(String data) {
        // Repeats the frame-building steps of getProtocol2String but returns only the checksum, so
        // calling it also uses up a serial number.
        if (TextUtils.isEmpty(mKey)){
            HHLog.d("key is null please set key");
            return "";
        }
        String head = getHead();
        String serialNo = getSerialNo();
        String length = getLength(data);
        String body = getDataBody(data);
        String sourceString = mergerString(head, serialNo, length, body);
        return AESUtils.makeChecksum(sourceString);
    }

    private String parseCSCode(String data){

        if (TextUtils.isEmpty(mKey)){
            HHLog.d("key is null please set key");
            return "";
        }

        // Checksums the given string as is, without adding any framing.
        return AESUtils.makeChecksum(data);
    }

    /**
     * 数据主体以 16 进制字符串表示
     */
    private String getDataBody(String data) {
        // Stays null if padding or encryption throws.
        String result = null;
        try {
            // AESUtils is given this manager's key before each encryption, so the key most
            // recently passed to setKey is the one used.
            AESUtils.setKey(mKey);
            byte[] dataBytes = AESUtils.toByteArray(data);
            // PKCS7 padding always adds at least one byte, so the encrypted body is longer than
            // the byte count that getLength puts in the frame.
            byte[] dataHexBytes = AESUtils.PKCS7Padding(dataBytes);
            byte[] encryptData = AESUtils.encrypt(dataHexBytes);
            String encryptStr = AESUtils.bytes2HexString(encryptData);
            result = encryptStr;
            HHLog.d("getDataBody: $" + AESUtils.bytesToHexString(dataBytes) + " " + AESUtils.bytesToHexString(dataHexBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Joins the parts in argument order; frames depend on the order start code, serial, length,
     * body, checksum.
     */
    private String mergerString(String... a) {
        StringBuffer sb = new StringBuffer();

        for (String s : a) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Expects the layout getProtocol2String produces: two hex digits each for start code, serial
     * and length, then the encrypted body, then a final two-digit checksum that is stripped. Any
     * failure while slicing, parsing or decrypting returns "".
     */
    public String parseProtocol2Body(String hexData) {

        if (TextUtils.isEmpty(mKey)){
            HHLog.d("key is null please set key");
            return "";
        }

        String destData = "";
        try {
            // AESUtils gets the key here on every parse, as getDataBody sets it on every send.
            AESUtils.setKey(mKey);

            String orgData = hexData.substring(0,hexData.length() -2);
            // The third byte holds the plaintext length in bytes; it is doubled here so it can be
            // compared with the length of the decrypted hex text.
            String lenLow = orgData.substring(4,6);
            int length = Integer.parseInt(lenLow,16)*2;
            String dataStr = hexData.substring(6,hexData.length() -2);
            byte[] encryptData = AESUtils.Hex2Bytes(dataStr);
            destData = AESUtils.Decrypt(encryptData);
            HHLog.d("parseProtocol2Body: "+destData+".."+dataStr+".."+orgData);
            // A length mismatch is accepted only when the decrypted text is longer and the byte
            // right after the expected data equals half the surplus digits, as PKCS7 padding bytes
            // do. For example, with length 4 and 32 decrypted digits, the byte at digits 4 to 6
            // must be 0x0E (14, times 2 gives 28). The whole string, padding included, is then
            // returned; any other mismatch gives "".
            if (!TextUtils.isEmpty(destData)&& length != destData.length()){
                if (destData.length() > length && destData.length()-length == Integer.parseInt(destData.substring(length,length+2),16)*2){
                    return destData;
                }
                return "";
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

        // Reached when the lengths match or when decryption gave an empty string.
        return destData;
    }

    /**
     * 蓝牙指令解析，去除起始码，流水码，长度码和校验码后的数据
     */
    public String parseProtocol2Body(byte[] hexbyte) {

        if (TextUtils.isEmpty(mKey)){
            HHLog.d("key is null please set key");
            return "";
        }

        String des = "";
        try {
            AESUtils.setKey(mKey);

            // Drops the first three bytes (start code, serial, length) and the last byte
            // (checksum) before decrypting. Input shorter than four bytes makes the array size
            // negative, and the method returns "".
            byte[] encryptData = new byte[hexbyte.length-4];
            System.arraycopy(hexbyte,3,encryptData,0,encryptData.length);
            des = AESUtils.Decrypt(encryptData);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }


        return des;
    }

    /**
     * 字节流解析出指令流水号
     */
    public String parseProtocol2SerialNo(String hexData){
        try {
            // Only input that starts with "68" and has at least four digits yields a serial,
            // returned as the two hex digits after it; for example, "681a..." gives "1a".
            if (hexData.startsWith("68") && hexData.length()>=4){
                return hexData.substring(2,4);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public String parseProtocol2SerialNo(byte[] hexData){
        try {
            if (hexData.length>=2){
                // Returns the second byte as signed decimal text, with no start-code check, so
                // 0x1A gives "26" and 0xFF gives "-1".
                return hexData[1]+"";
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null when no key is set or encryption fails, so callers must handle null. The length
     * field counts plaintext bytes, not the encrypted body; for queryChargeStatus, the data "09"
     * gives length "01". The serial number is taken before encryption, so a failed frame still
     * uses one up.
     */
    public String getProtocol2String(String data) {

        if (TextUtils.isEmpty(mKey)){
            HHLog.d("key is null please set key");
            return null;
        }

        String head = getHead();
        String serialNo = getSerialNo();
        String length = getLength(data);
        String body = getDataBody(data);
        if (body == null) {
            return null;
        }
        String sourceString = mergerString(head, serialNo, length, body);
        // The checksum covers start code, serial, length and encrypted body and is uppercased,
        // while the serial from getSerialNo stays lowercase hex.
        String CSCode = AESUtils.makeChecksum(sourceString);
        CSCode = CSCode.toUpperCase();

        String destData = mergerString(head, serialNo, length, body, CSCode);
        HHLog.d("getProtocol2String destData: "+destData+" data: "+data);
        return destData;
    }

    public byte[] getProtocol2ByteArray(String data) {
        return AESUtils.Hex2Bytes(getProtocol2String(data));
    }

    /**
     * 设置充电桩身份认证（开启/关闭）
     */
    public String switchPileAuth(boolean isOpen) {
        // Each switch command appends "01" for true and "02" for false after its code, so
        // switchPileAuth(true) encrypts "0501".
        String data = "05";
        return getProtocol2String(data.concat(isOpen ? "01" : "02"));
    }

    /**
     * 控制充电桩充电
     */
    public String switchPileCharge(boolean isOpen) {
        String data = "07";
        return getProtocol2String(data.concat(isOpen ? "01" : "02"));
    }

    /**
     * 查询充电桩状态
     */
    public String queryChargeStatus() {
        String data = "09";
        return getProtocol2String(data);
    }

    /**
     * 查询故障历史
     */
    public String queryPileMalfunctionHistory() {
        String data = "0D";
        return getProtocol2String(data);
    }

    /**
     * 查询充电桩设置参数
     */
    public String queryPileSettings() {
        String data = "11";
        return getProtocol2String(data);
    }

    /**
     * 设置充电桩开关按钮开关参数
     */
    public String switchPileButton(boolean isOpen) {
        String data = "61";
        return getProtocol2String(data.concat(isOpen ? "01" : "02"));
    }

    /**
     * 设置充电桩快充开关参数
     */
    public String switchPileQuickCharge(boolean isOpen) {
        String data = "63";
        return getProtocol2String(data.concat(isOpen ? "01" : "02"));
    }

    /**
     * 修改充电桩的蓝牙名
     */
    public String modifyBluetoothName(String name) {
        // An empty or null name returns "" rather than the null that getProtocol2String returns on
        // failure.
        if (TextUtils.isEmpty(name)){
            return "";
        }
        String data = "65";
        // The name is sent as its UTF-8 bytes in hex after a byte count, so "Pile" becomes "65",
        // then "04", then eight hex digits.
        String nameHex = AESUtils.bytesToHexString(name.getBytes(StandardCharsets.UTF_8));
        String length = getLength(nameHex);
        return getProtocol2String(data + length + nameHex);
    }

    /**
     * 修改充电桩绑定车机
     */
    public String replaceBoundCar(boolean isOpen, String bindCarUserId, String bindCarId) {
        String data = "67";

        // Writes "AA" when isOpen is true and "55" otherwise, then both ids as UTF-8 hex with no
        // length fields between them.
        data = data.concat(isOpen ? "AA" : "55");
        String idHex = AESUtils.bytesToHexString(bindCarUserId.getBytes(StandardCharsets.UTF_8));
        String carIdHex = AESUtils.bytesToHexString(bindCarId.getBytes(StandardCharsets.UTF_8));
        data += idHex;
        data += carIdHex;
        return getProtocol2String(data);
    }

    /**
     * 绑定充电桩
     */
    public String addBindCar(String bindCarId) {
        String data = "69";
        // The car id goes in as UTF-8 hex directly after the code, with no length field.
        String carIdHex = AESUtils.bytesToHexString(bindCarId.getBytes(StandardCharsets.UTF_8));
        data += carIdHex;
        String s = getProtocol2String(data);
        HHLog.d("addBindCar: "+s);
        return s;
    }

    /**
     * 设置刷卡模式
     */
    public String setCardWorkMode(int mode) {
        String data = "6D";
        // Modes below 10 become "0" followed by the number, and 10 or above become "00"; so mode 3
        // gives "6D03" and mode 12 gives "6D00".
        data += mode < 10 ? "0" + mode : "00";
        return getProtocol2String(data);
    }

    /**
     * 查询刷卡记录
     */
    public String querySwipeCardRecord() {
        String data = "71";
        return getProtocol2String(data);
    }

    /**
     * 查询绑定卡列表的信息
     */
    public String queryBoundCardListInfo() {
        String data = "73";
        return getProtocol2String(data);
    }

    /**
     * 查询自检状态
     */
    public String querySelfCheckStatus(String phoneNumber) {
        String data = "75";
        // The phone number is appended as given, with no hex conversion or length field.
        return getProtocol2String(data + phoneNumber);
    }

    /**
     * 获取充电桩的网络状态
     */
    public String queryPileNetworkStatus() {
        String data = "7f";
        return getProtocol2String(data);
    }

    /**
     * 删除绑定卡的信息
     */
    public String deleteCardInfo(String id) {
        String data = "77";
        // The id is appended as given, with no hex conversion or length field.
        return getProtocol2String(data + id);
    }

    /**
     * 充电申请校验
     */
    public String requestChargeAuth(String appKey) {
        String data = "79";
        // Unlike the id-based commands, the app key is preceded by its UTF-8 byte count; for
        // example, an 8-character ASCII key gives "79", then "08", then 16 hex digits.
        String appKeyHex = AESUtils.bytesToHexString(appKey.getBytes(StandardCharsets.UTF_8));
        String sourceString = mergerString(data, getLength(appKeyHex), appKeyHex);
        return getProtocol2String(sourceString);
    }

    /**
     * 获取蓝牙芯片中的软件版本号
     */
    public String getBleSoftVersion() {
        String data = "85";
        return getProtocol2String(data);
    }

    /**
     * 清除充电桩的蓝牙数据
     */
    public String clearPileBleData() {
        String data = "87";
        return getProtocol2String(data);
    }

    /**
     * 蓝牙查询网络信号强弱
     */
    public String queryNetworkSignal() {
        String data = "89";
        return getProtocol2String(data);
    }

    /**
     * 进入OTA升级
     */
    public String enterOtaMode() {
        String data = "8D";
        // Always sends the fixed argument "01" after the code.
        return getProtocol2String(data + "01");
    }

    /**
     * 搜索充电桩的程序版本
     */
    public String searchPileVersions(String... chipIdIndex) {
        // The chip id strings are joined in order and prefixed by their byte count; an odd total
        // number of hex digits makes that count "00".
        StringBuilder sbChipIdIndex = new StringBuilder();

        for (String str : chipIdIndex) {
            sbChipIdIndex.append(str);
        }

        String length = getLength(sbChipIdIndex.toString());
        String data = "8B";
        return getProtocol2String(data + length + sbChipIdIndex);
    }

    /**
     * 更新程序版本
     */
    public String updateSoftVersion(long chipNo, int versionCode, byte[] versionInfoBuffer) {
        // Payload order: code, then chip number and version code each passed through long2hex,
        // then the byte count and hex of the version info buffer.
        String data = "0F";
        String chipNoStr = long2hex(chipNo);
        String versionCodeStr = long2hex(versionCode);
        String versionInfoStr = AESUtils.bytesToHexString(versionInfoBuffer);
        String length = getLength(versionInfoStr);
        return getProtocol2String(data + chipNoStr + versionCodeStr + length + versionInfoStr);
    }

    private String long2hex(long chipNo) {

        // Left-pads to eight hex digits before AESUtils.reverseHex, so 0x1234 becomes "00001234".
        // Values that need more than eight digits, negative ones included, pass through unpadded
        // at full length.
        String hexStr = Long.toHexString(chipNo);
        StringBuilder join = new StringBuilder(hexStr);
        if (join.length() < 8) {
            int num = 8 - join.length();
            for (int i = 0; i < num; i++) {
                join.insert(0, "0");
            }
        }
        String hex = AESUtils.reverseHex(join.toString());
        HHLog.d("long2hex: " + join.toString() + " revers: " + hex+" src: "+chipNo +"...."+AESUtils.reverseHex(hex.toString()));
        return hex;
    }
}
