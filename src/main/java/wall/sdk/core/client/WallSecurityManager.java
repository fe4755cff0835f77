/*
 * Wraps one shared SecuritySuiteSDK instance behind methods that log failures and return a flag or
 * null instead of throwing. initWallSdk must run first: it stores the Android context, registers
 * the license, prepares the private "svkd" directory and starts the SDK with that path and the
 * device ID. Certificates, signing keys and encryption keys are addressed by a string id: the
 * *User methods use the plain user id, and the *ByType methods use the certificate type index
 * followed by the user id. Other methods pass symmetric, CMAC, ECC temporary key, file,
 * certificate-check and TLS requests through to the SDK, adding only logging and the way errors
 * are returned.
 */
package wall.sdk.core.client;

import android.content.Context;

import com.jallatec.iwallsdk.entity.CertType;
import com.jallatec.iwallsdk.entity.SocketFactoryBean;
import com.jallatec.iwallsdk.entity.WallLogCommon;
import com.calleza.security.SecuritySuiteSDK;
import com.calleza.security.algo.PublicKeyAlgorithm;
import com.calleza.security.algo.SignatureAlgorithm;
import com.calleza.security.algo.SymmAlgorithm;
import com.calleza.security.algo.SymmExAlgorithm;
import com.calleza.security.exception.SecuritySuiteException;
import com.calleza.security.struct.Certificate;
import com.calleza.security.struct.DHKeyHolder;
import com.calleza.security.struct.SubjectInfo;
import com.calleza.security.tool.KeyStoreUtils;

import java.io.File;

import javax.net.ssl.SSLContext;

import secure.cipher.iwall.util.ByteUtils;

/**
 * 封装SecuritySuiteSDK的证书、签名、加解密及安全文件操作
 */
public class WallSecurityManager {
    /**
     * Every wrapper delegates to this one SDK object, so SDK state such as the registered license,
     * loaded chains and temporary key pairs is shared by all callers. getSslContext fetches the
     * same singleton again through getInstance.
     */
    public final SecuritySuiteSDK sdk = SecuritySuiteSDK.getInstance();
    /**
     * Set by initWallSdk before license registration is tried. resetSvkdDir and getDeviceId read
     * it, so they must not run before initWallSdk; resetSvkdDir would otherwise throw
     * NullPointerException on getFilesDir.
     */
    public Context appContext;

    /**
     * Callers reach the shared manager through Holder.INSTANCE. The JVM builds it once, the first
     * time Holder is initialized, and the class-initialization lock makes that thread-safe without
     * explicit synchronization.
     */
    public static class Holder {
        public static final WallSecurityManager INSTANCE = new WallSecurityManager();
    }

    /**
     * Android初始化方法
     *
     * @param license    SDK的license
     * @param appContext 上下文
     * @return 是否初始化成功
     */
    public boolean initWallSdk(Context appContext, String license) {
        // Start is logged at info level, but the license is logged only as "null" or "***" so its
        // value never reaches the log.
        WallLogCommon.getInstance().log_info(
                "iwallcommon",
                "WallSDK init: " + "start"
        );
        WallLogCommon.getInstance().log_debug(
                "iwallcommon",
                "WallSDK init: " + "license: " + (license == null ? "null" : "***")
        );
        //Android注册SDK  license
        this.appContext = appContext;
        // Registration must succeed before initSDK runs; on failure the method returns false
        // before touching the svkd directory. The context field has already been assigned by this
        // point, so it stays set even when registration fails.
        try {
            sdk.registerLicense(appContext, license);
            WallLogCommon.getInstance().log_debug(
                    "iwallcommon",
                    "WallSDK " + "registerLicense: " + "success"
            );

        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_warn(
                    "iwallcommon",
                    "WallSDK " + "registerLicense error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }

        // svkd存储目录，不存在时创建

        try {

            // The SDK's storage directory lives under the app's private files directory;
            // resetSvkdDir rebuilds the same path, so rename it in both places. The result of
            // mkdirs is not checked, so a failed create only shows up if initSDK rejects the path.
            File svkdFile = new File(appContext.getFilesDir(), "svkd");
            if (!svkdFile.exists()) {
                svkdFile.mkdirs();
            }
            String svkdPath = svkdFile.getPath();
            WallLogCommon.getInstance().log_debug(
                    "iwallcommon",
                    "WallSDK init " + "svkdPath： " + svkdPath
            );
            // getDeviceId logs its own error and returns null, and that null is handed on to
            // initSDK unchanged.
            String deviceID = getDeviceId();
            // initSDK receives the directory path and device ID. Any SecuritySuiteException it
            // throws is logged with its code and turned into a false return.
            sdk.initSDK(appContext, svkdPath, deviceID);

            WallLogCommon.getInstance().log_debug(
                    "iwallcommon",
                    "WallSDK init " + "success " + "version： " + sdk.getSdkVersion()
            );
            // True only when license registration and SDK initialization both succeeded.
            return true;
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_warn(
                    "iwallcommon",
                    "WallSDK init error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }
    }

    /**
     * Recursively deletes the svkd directory that initWallSdk created and returns the result of
     * that delete, or true when the directory is already absent. The SDK is not re-initialized
     * here, so a caller that wants a working store afterwards has to run initWallSdk again.
     */
    public boolean resetSvkdDir() {
        File svkdFile = new File(appContext.getFilesDir(), "svkd");
        WallLogCommon.getInstance().log_debug(
                "iwallcommon",
                "WallSDK " + "reset svkdPath： " + svkdFile.getPath()
        );
        if (svkdFile.exists()) {
            return ByteUtils.deleteRecursively(svkdFile);
        }
        return true;
    }

    /**
     * 获得设备唯一标识deviceID
     */
    public String getDeviceId() {
        try {

            // The SDK derives the ID from the stored context; failures are logged at error level
            // and turned into null.
            String deviceID = sdk.getSdkDeviceID(appContext);
            return deviceID;
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "getDeviceID error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }


    /**
     * @param names 证书链的别名
     * @param paths 证书链的路径
     * <p>
     * 初始化证书链
     */
    public void initCertificates(String[] names, String[] paths) {

        try {
            // This wrapper takes names then paths, but the SDK call takes paths then names, so
            // keep this order when editing. Failures are only logged, and the void return gives
            // callers no way to see them.
            sdk.initCertificates(paths, names);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "initCertChains error: " + e.getCode() + "; msg: " + e.getMessage()
            );
        }
    }

    /**
     * @param userId user ID
     * @param pin    用户码
     * @return 自签测试是否成功
     * 对10字节数据签名后，用导出的证书验签
     */
    public boolean testSelfSign(String userId, String pin) {
        // Ten zero bytes: the content does not matter, because the test only checks that a
        // signature made with the stored key verifies against the stored certificate.
        byte[] toSign = new byte[10];

        // This method has no try block, so unlike the other wrappers any exception from sign,
        // exportCertificate or verifyByCertificate reaches the caller.
        byte[] sign = sdk.sign(userId, pin, toSign, SignatureAlgorithm.SIGN_SHA256withECDSA);

        Certificate certificate = sdk.exportCertificate(userId);

        // Returns true only when the private key under userId and the certificate exported for the
        // same id belong together, and the pin unlocked that key.
        boolean ret = sdk.verifyByCertificate(toSign, sign, certificate.getCertificate(), SignatureAlgorithm.SIGN_SHA256withECDSA);

        WallLogCommon.getInstance().log_info("iwallcommon", "testSelf ret: " + ret);

        return ret;
    }

    /**
     * @param userId user ID
     * @return 是否成功
     * 清除用户文件
     */
    public boolean clearUserFiles(String userId) {
        try {

            // Removes the user's files through clearUserFiles; clearCache below calls
            // clearUserSpace, a separate SDK operation.
            sdk.clearUserFiles(userId);
            return true;
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "clearUserFile error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }
    }

    /**
     * @param userId   user ID
     * @param filePath 文件路径
     * @param data     数据
     * @return 是否成功
     * 写入用户文件
     */
    public boolean writeUserFile(String userId, String filePath, byte[] data) {
        try {

            // Stored under the user's namespace in the SDK; writeFile below uses no user id, and
            // each must be read back with its matching read method.
            sdk.writeUserFile(userId, filePath, data);
            return true;
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "writeUserFile error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }
    }

    /**
     * @param filePath 文件路径
     * @param data     数据
     * @return 是否成功
     * 写入文件
     */
    public boolean writeFile(String filePath, byte[] data) {
        try {

            sdk.writeFile(filePath, data);
            return true;
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "writeFile error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }
    }

    /**
     * @param userId   userId
     * @param filePath filePath
     * @return 文件数据
     * 读取用户文件
     */
    public byte[] readUserFile(String userId, String filePath) {
        try {
            // Returns the SDK's bytes directly; when the SDK throws, the error is logged and null
            // is returned.
            return sdk.readUserFile(userId, filePath);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "readUserFile error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param userId userId
     * @param pin    pin
     * @return CSR
     * <p>
     * 生成CSR用户证书
     */
    public String generateCsrUser(String userId, String pin) {
        WallLogCommon.getInstance().log_info("iwallcommon", "generateCSR userid: " + userId);
        try {

            // The subject fields are constants and do not vary with userId. generateCsrByType
            // repeats the same values, so change both methods together.
            SubjectInfo subjectInfo = new SubjectInfo();
            subjectInfo.setCountry("CN");
            subjectInfo.setStateOrProvince("ZheJiang");
            subjectInfo.setLocality("Hangzhou");
            subjectInfo.setOrganization("ExampleCorp");
            subjectInfo.setOrganizationUnit("CloudDept");
            subjectInfo.setCommonName("4674a007");
            // Generates an ECC P-256 key pair with a 256-bit length under userId, protected by
            // pin, and returns the request as a PEM string.
            String csrPem = sdk.generateApplyCrtByCSR(userId, pin, PublicKeyAlgorithm.PUBLICKEY_ALG_ECC_P256V1, 256, subjectInfo);
            // The whole CSR text is written to the debug log.
            WallLogCommon.getInstance().log_debug("iwallcommon", "generateCSR: " + csrPem);
            return csrPem;
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "generateCSR: error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param userId userId
     *               清除SDK对应证书和文件所在的缓存
     */
    public void clearCache(String userId) {
        try {

            // Failures are logged only; the method has no return value for callers to check.
            sdk.clearUserSpace(userId);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "clearCache error: " + e.getCode() + "; msg: " + e.getMessage()
            );
        }
    }

    /**
     * @param certType 证书类型
     * @param uid      用户id
     * @return 签名证书
     */
    public Certificate getCertByType(CertType certType, String uid) {
        // The key id is the type index concatenated with the uid, for example an index of 2 and
        // uid "u100" give "2u100". generateCsrByType, importCertByType, signByType,
        // asymmDecryptByType, exportCertByType and getSslContext build the id the same way, so
        // they reach one slot, while the *User methods with uid alone reach a different one.
        String id = certType.getIdx() + uid;
        WallLogCommon.getInstance().log_info("iwallcommon", "getCert id: " + id);
        try {
            // Returns null after logging if the SDK has no certificate for the id or fails to
            // export it; verifyByType and asymmEncryptByType rely on that null.
            return sdk.exportCertificate(id);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "getCert error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param certType 证书类型
     * @param uid      用户id
     * @param pin      签名口令
     * @return csr
     * 生成csr
     */
    public String generateCsrByType(CertType certType, String uid, String pin) {
        // Same type-index-plus-uid id as getCertByType, so the key pair created here is the one
        // signByType and asymmDecryptByType use with the same pin.
        String id = certType.getIdx() + uid;
        WallLogCommon.getInstance().log_info("iwallcommon", "generateCSR userid: " + id);
        try {

            SubjectInfo subjectInfo = new SubjectInfo();
            subjectInfo.setCountry("CN");
            subjectInfo.setStateOrProvince("ZheJiang");
            subjectInfo.setLocality("Hangzhou");
            subjectInfo.setOrganization("ExampleCorp");
            subjectInfo.setOrganizationUnit("CloudDept");
            subjectInfo.setCommonName("4674a007");
            // Same fixed subject, curve and key length as generateCsrUser, but the key is stored
            // under the combined id.
            String csrPem = sdk.generateApplyCrtByCSR(id, pin, PublicKeyAlgorithm.PUBLICKEY_ALG_ECC_P256V1, 256, subjectInfo);

            WallLogCommon.getInstance().log_debug("iwallcommon", "generateCSR: " + csrPem);
            return csrPem;

        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "generateCSR: error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param certType 证书类型
     * @param uid      用户id
     * @param cert     签名证书
     * @return 是否成功
     * 导入签名证书
     */
    public boolean importCertByType(CertType certType, String uid, byte[] cert) {
        String id = certType.getIdx() + uid;
        WallLogCommon.getInstance().log_info("iwallcommon", "importCert id: " + id);
        try {
            // Stores the certificate bytes under the combined id; getCertByType and
            // exportCertByType later read whatever is stored here.
            sdk.importCertificate(id, cert);
            return true;
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "importCert error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }
    }

    /**
     * @param certType 证书类型
     * @param uid      用户id
     * @param pin      签名口令
     * @param msg      待签名数据
     * @return 签名数据
     * 签名
     */
    public byte[] signByType(CertType certType, String uid, String pin, byte[] msg) {
        String id = certType.getIdx() + uid;
        WallLogCommon.getInstance().log_info("iwallcommon", "sign id: " + id);
        try {
            // SHA256withECDSA matches the P-256 keys created by the CSR methods; a wrong pin or
            // missing key leads to a logged error and null.
            return sdk.sign(id, pin, msg, SignatureAlgorithm.SIGN_SHA256withECDSA);

        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "sign error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param certType 证书类型
     * @param uid      用户id
     * @param msg      数据
     * @param sign     签名数据
     * @return 验证结果
     * 验签
     * 验证签名证书的方法
     */
    public boolean verifyByType(CertType certType, String uid, byte[] msg, byte[] sign) {
        // Used only for the log line; getCertByType builds the same id again from certType and
        // uid.
        String id = certType.getIdx() + uid;
        WallLogCommon.getInstance().log_info("iwallcommon", "verify id: " + id);
        try {
            // getCertByType catches its own SDK errors and returns null, so a missing certificate
            // gives false here rather than reaching this catch, which only sees errors from
            // verifyByCertificate.
            Certificate signCert = getCertByType(certType, uid);
            if (signCert == null) {
                return false;
            }
            // Verifies with the public key from the stored certificate, so it accepts signatures
            // produced by signByType for the same type and uid.
            return sdk.verifyByCertificate(msg, sign, signCert.getCertificate(), SignatureAlgorithm.SIGN_SHA256withECDSA);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "verify error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }
    }

    /**
     * @param certType 证书类型
     * @param uid      用户id
     * @param pin      用户口令
     * @param msg      数据
     * @return 解密后的数据
     * 非对称解密
     */
    public byte[] asymmDecryptByType(CertType certType, String uid, String pin, byte[] msg) {
        String id = certType.getIdx() + uid;
        WallLogCommon.getInstance().log_info("iwallcommon", "asymmDecrypt id: " + id);
        try {
            // Decrypts with the private key under the combined id, unlocked by pin; this is the
            // inverse of asymmEncryptByType for the same type and uid.
            return sdk.asymmDecrypt(id, pin, msg);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "asymmDecrypt error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param certType 证书类型
     * @param uid      用户id
     * @param msg      数据
     * @return 加密后的数据
     * 非对称加密
     */
    public byte[] asymmEncryptByType(CertType certType, String uid, byte[] msg) {
        String id = certType.getIdx() + uid;
        WallLogCommon.getInstance().log_info("iwallcommon", "asymmEncrypt id: " + id);
        try {
            // Encryption needs only the public certificate, so no pin is taken; without a stored
            // certificate the method returns null without calling the SDK.
            Certificate cert = getCertByType(certType, uid);
            if (cert == null) {
                return null;
            }
            return sdk.asymmEncrypt(cert.getCertificate(), msg);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "asymmEncrypt error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param userId 用户id
     * @param pin    用户口令
     * @param msg    数据
     * @return 解密后的数据
     * 用户非对称解密
     */
    public byte[] asymmDecryptUser(String userId, String pin, byte[] msg) {
        WallLogCommon.getInstance().log_info("iwallcommon", "asymmDecrypt userId: " + userId);
        try {
            // Same as asymmDecryptByType, but the key is looked up by the plain userId.
            return sdk.asymmDecrypt(userId, pin, msg);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "asymmDecrypt error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param userId 用户id
     * @param msg    数据
     * @return 加密后的数据
     * 用户非对称加密
     */
    public byte[] asymmEncryptUser(String userId, byte[] msg) {
        WallLogCommon.getInstance().log_info("iwallcommon", "asymmEncrypt userId: " + userId);
        try {
            // getUserCert returns null after logging when no certificate is found, which ends the
            // method here with null.
            Certificate cert = getUserCert(userId);
            if (cert == null) {
                return null;
            }
            return sdk.asymmEncrypt(cert.getCertificate(), msg);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "asymmEncrypt error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param algorithm 算法类型
     * @return 临时密钥对数据
     * 生成ECC临时密钥对
     */
    public byte[] generateEccTempKeyPair(PublicKeyAlgorithm algorithm) {
        try {
            // Returns the SDK's output for the chosen curve, or null when the SDK fails.
            return sdk.generateECCTempKeyPair(algorithm);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "generateECCTempKeyPair error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * 销毁ECC临时密钥对
     */
    public void destroyEccTempKeyPair() {
        try {
            // The destroy call takes no argument, so it acts on the temporary key pair that the
            // SDK keeps internally.
            sdk.destroyECCTempKeyPair();
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "destroyECCTempKeyPair error: " + e.getCode() + "; msg: " + e.getMessage()
            );
        }
    }

    /**
     * @param sharedKey 共享公钥
     * @return 结果
     * 密钥协商
     */
    public DHKeyHolder ecdhReceive(byte[] sharedKey) {
        // The peer's public key is logged as hex before the exchange, and the returned shared
        // public key after it.
        WallLogCommon.getInstance().log_error(
                "iwallcommon",
                "ecdh sharedPublicKey: " + ByteUtils.bytesToHex(sharedKey)
        );
        try {
            // The holder comes straight from ecdhReceiver; callers receive it unchanged, or null
            // when the SDK throws.
            DHKeyHolder dhKeyHolder = sdk.ecdhReceiver(sharedKey);
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "ecdh holder getSharedPublicKey: " + ByteUtils.bytesToHex(dhKeyHolder.getSharedPublicKey())
            );
            return dhKeyHolder;
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "ecdh error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param keyLength 密钥长度
     * @return 生成秘密密钥
     */
    public byte[] generateSymmKey(int keyLength) {
        try {
            // keyLength is passed to the SDK unchanged; a value it rejects is logged and gives
            // null.
            return sdk.generateSymmKey(keyLength);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "generateSymmKey error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param msg           加密数据
     * @param key           对称密钥
     * @param iv            向量
     * @param symmAlgorithm 加密算法
     * @return 加密后的数据
     * 应用秘密密钥
     */
    public byte[] symmEncrypt(byte[] msg, byte[] key, byte[] iv, SymmAlgorithm symmAlgorithm) {
        try {
            // symmCompute takes key, iv, data, algorithm and a flag, in a different order from
            // this wrapper's parameters; true asks for encryption, and symmDecrypt passes false.
            return sdk.symmCompute(key, iv, msg, symmAlgorithm, true);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "symEncrypt error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param msg             数据
     * @param key             秘密钥匙
     * @param iv              向量
     * @param algorithmSymmEx 对称密钥算法
     * @return 加密后的数据
     * 应用秘密密钥（扩展）
     */
    public byte[] symmExEncrypt(byte[] msg, byte[] key, byte[] iv, SymmExAlgorithm algorithmSymmEx) {
        try {
            // The same iv array fills both vector parameters of symmExCompute, so symmExDecrypt,
            // which does the same, needs the iv that was used here.
            return sdk.symmExCompute(key, iv, iv, msg, algorithmSymmEx, true);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "symExEncrypt error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param msg           加密数据
     * @param key           对称密钥
     * @param iv            向量
     * @param symmAlgorithm 加密算法
     * @return 解密后的数据
     * 应用秘密密钥
     */
    public byte[] symmDecrypt(byte[] msg, byte[] key, byte[] iv, SymmAlgorithm symmAlgorithm) {
        try {
            // Mirror of symmEncrypt with the direction flag false; key, iv and algorithm must
            // match the ones used to encrypt.
            return sdk.symmCompute(key, iv, msg, symmAlgorithm, false);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "symDecrypt error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param msg             加密的数据
     * @param key             分享秘密
     * @param iv              向量
     * @param algorithmSymmEx 对称加密算法
     * @return 解密后的数据
     * 应用秘密密钥（扩展）
     */
    public byte[] symmExDecrypt(byte[] msg, byte[] key, byte[] iv, SymmExAlgorithm algorithmSymmEx) {
        try {
            // Passes iv twice as symmExEncrypt does, with the flag false to decrypt.
            return sdk.symmExCompute(key, iv, iv, msg, algorithmSymmEx, false);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "symExDecrypt error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param msg 数据
     * @param key 密钥
     * @return CMAC值
     */
    public byte[] cmacCompute(byte[] msg, byte[] key) {
        try {
            // The SDK takes the key first and the message second, the reverse of this wrapper's
            // parameter order.
            return sdk.cmacCompute(key, msg);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "cmacCompute error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param certType  证书类型
     * @param uid       用户id
     * @return 证书
     * 从SDK导出证书
     */
    public Certificate exportCertByType(CertType certType, String uid) {
        // Builds the same combined id and makes the same SDK call as getCertByType; the two differ
        // only in their log text.
        String id = certType.getIdx() + uid;
        WallLogCommon.getInstance().log_info("iwallcommon", "exportCert id: " + id);
        try {
            return sdk.exportCertificate(id);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "exportCert error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param userId userId
     * @param pin    用户口令（同签名口令）
     * @param data   待签名数据
     * @return 签名数据
     * <p>
     * 用户签名
     */
    public byte[] signUser(String userId, String pin, byte[] data) {
        WallLogCommon.getInstance().log_info("iwallcommon", "sign userId: " + userId);
        try {
            // Signs with the key stored under the plain userId, the key generateCsrUser creates,
            // using SHA256withECDSA.
            return sdk.sign(userId, pin, data, SignatureAlgorithm.SIGN_SHA256withECDSA);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "sign error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }


    /**
     * Checks a signature made by signUser: loads the certificate for the plain userId and verifies
     * with SHA256withECDSA. A missing certificate gives false, because getUserCert has already
     * logged and returned null; SDK errors during verification are logged and also give false.
     */
    public boolean verifyUserData(String userId, byte[] msg, byte[] sign) {
        WallLogCommon.getInstance().log_info("iwallcommon", "verify userId: " + userId);
        try {
            Certificate signCert = getUserCert(userId);
            if (signCert == null) {
                return false;
            }
            return sdk.verifyByCertificate(msg, sign, signCert.getCertificate(), SignatureAlgorithm.SIGN_SHA256withECDSA);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "verify error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }
    }

    /**
     * @param userId user ID
     * @param cert   用户证书
     * @return boolean 是否成功
     * 导入用户证书
     */
    public boolean importUserCert(String userId, byte[] cert) {
        WallLogCommon.getInstance().log_info("iwallcommon", "importCert userId: " + userId);
        try {
            // Stores the certificate under the plain userId, so getUserCert, exportUserCert,
            // verifyUserData and asymmEncryptUser read it back.
            sdk.importCertificate(userId, cert);
            return true;
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "importCert error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }
    }

    /**
     * Exports the certificate stored under the plain userId, logging and returning null when the
     * SDK throws. verifyUserData and asymmEncryptUser use it, and its body matches exportUserCert
     * apart from the log text.
     */
    public Certificate getUserCert(String userId) {
        WallLogCommon.getInstance().log_info("iwallcommon", "getCert userId: " + userId);
        try {
            return sdk.exportCertificate(userId);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "getCert error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * Same SDK call and null-on-failure result as getUserCert, under a different log message.
     */
    public Certificate exportUserCert(String userId) {
        WallLogCommon.getInstance().log_info("iwallcommon", "exportCert userId: " + userId);
        try {
            return sdk.exportCertificate(userId);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "exportCert error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param filePath 文件路径
     * @return boolean 是否存在
     * 判断文件是否存在
     */
    public boolean isFileExists(String filePath) {
        try {
            // False means either that the file is absent or that the SDK check itself failed; only
            // the second case is logged.
            return sdk.checkFileExists(filePath);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "isFileExist error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }
    }

    /**
     * @param filePath 文件路径
     * @return 文件数据
     * 读文件
     */
    public byte[] readFile(String filePath) {
        try {
            // Reads a file written without a user id, as writeFile does; failures are logged and
            // give null.
            return sdk.readFile(filePath);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "readFile error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param filePath 文件路径
     * @return 是否成功
     * 删除文件
     */
    public boolean deleteFile(String filePath) {
        try {
            // True means the SDK call returned without throwing; a thrown SDK error is logged and
            // gives false.
            sdk.deleteFile(filePath);
            return true;
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "deleteFile error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }
    }

    /**
     * @param userId   user ID
     * @param filePath 文件路径
     * @return boolean 是否成功
     * 删除用户文件
     */
    public boolean deleteUserFile(String userId, String filePath) {
        try {
            // Deletes within the user's namespace, the counterpart of writeUserFile.
            sdk.deleteUserFile(userId, filePath);
            return true;
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "deleteUserFile error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return false;
        }
    }

    /**
     * @param certList 证书list
     * 离线通过证书链检查证书
     */
    public int[] certsCheckOffline(byte[][] certList) {
        try {
            // The SDK's int array is returned unchanged, and null replaces it on error, so callers
            // must check for null before indexing it.
            return sdk.certsCheckWithChain(certList);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "certsCheckOffLine error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param certList 待验证证书
     * 在线检查，通过OCSP检查证书有效性
     */
    public int[] certsCheckWithOcsp(byte[][] certList) {
        try {
            // Online check through OCSP; like the offline check it returns the SDK's array, or
            // null after logging a failure.
            return sdk.certsCheckWithOCSP(certList);
        } catch (SecuritySuiteException e) {
            WallLogCommon.getInstance().log_error(
                    "iwallcommon",
                    "certsCheckWithOCSP error: " + e.getCode() + "; msg: " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * @param caCrt    证书，为空时使用SDK导出的SSL证书链
     * @param certType 证书类型
     * @param uid      用户id
     * @param pin      签名口令
     * @return SocketFactoryBean，失败时为null
     * 生成SSL上下文
     */
    public SocketFactoryBean getSslContext(String caCrt, CertType certType, String uid, String pin) {
        // Builds a TLS context whose private key is looked up under the type-index-plus-uid id and
        // unlocked by pin; the two branches differ only in where the certificate array and trust
        // manager come from.
        KeyStoreUtils keyStore = new KeyStoreUtils();
        SocketFactoryBean socketFactoryBean = null;
        // With caCrt given, its text is turned into bytes with the platform default charset and
        // parsed into certificates, and that array is used both for the context and for the trust
        // manager.
        if (caCrt != null) {
            java.security.cert.Certificate[] certArray = keyStore.getCertificate(caCrt.getBytes());
            // When no SSLContext can be built, the bean stays null and the method returns null.
            SSLContext mSSLContext = keyStore.getSSLContext(certArray, certType.getIdx() + uid, pin);
            if (mSSLContext != null) {
                socketFactoryBean = new SocketFactoryBean();
                socketFactoryBean.setSslContext(mSSLContext);
                socketFactoryBean.setSslSocketFactory(mSSLContext.getSocketFactory());
                socketFactoryBean.setX509TrustManager(keyStore.getTrustManager(certArray));

            }
        } else {
            java.security.cert.Certificate[] certArray = null;
            try {
                // Without caCrt, the SDK's exported SSL chain is parsed instead; if the export
                // throws, the stack trace is printed and certArray stays null when it is passed on
                // below.
                certArray = keyStore.getCertificate(SecuritySuiteSDK.getInstance().exportSSLChain());
            } catch (SecuritySuiteException e) {
                e.printStackTrace();
            }
            WallLogCommon.getInstance().log_info("iwallcommon", "getSSLContext id: " + certType.getIdx() + uid);
            // Same key id and pin as the first branch, with the chain taken from the SDK.
            SSLContext mSSLContext = keyStore.getSSLContext(certArray, certType.getIdx() + uid, pin);
            WallLogCommon.getInstance().log_info("iwallcommon", "getSSLContext ret: " + mSSLContext);
            if (mSSLContext != null) {
                socketFactoryBean = new SocketFactoryBean();
                socketFactoryBean.setSslContext(mSSLContext);
                socketFactoryBean.setSslSocketFactory(mSSLContext.getSocketFactory());
                // This branch builds the trust manager from null, not from the certificate array
                // used for the context.
                socketFactoryBean.setX509TrustManager(keyStore.getTrustManager(null));

            }
        }


        // Null when the KeyStoreUtils call in either branch could not produce an SSLContext.
        return socketFactoryBean;
    }


}
