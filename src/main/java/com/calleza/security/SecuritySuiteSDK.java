package com.calleza.security;

import android.content.Context;
import android.text.TextUtils;

import com.calleza.security.algo.PublicKeyAlgorithm;
import com.calleza.security.algo.SignatureAlgorithm;
import com.calleza.security.algo.SymmAlgorithm;
import com.calleza.security.algo.SymmExAlgorithm;
import com.calleza.security.device.DeviceRecordUtils;
import com.calleza.security.device.DeviceUtils;
import com.calleza.security.exception.SecuritySuiteException;
import com.calleza.security.exception.SecuritySuiteExceptionFactory;
import com.calleza.security.struct.Certificate;
import com.calleza.security.struct.DHKeyHolder;
import com.calleza.security.struct.SubjectInfo;
import com.calleza.security.tool.StringUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Android Security Suite SDK The interface class.
 *
 */
public class SecuritySuiteSDK {

	/**
	 * suite is static and shared by every caller, and the singleton's mutex is what orders access
	 * to it.
	 */
	private static final SecuritySuiteExceptionFactory factory = SecuritySuiteExceptionFactory.getInstance();
	private static final SecuritySuite suite = new SecuritySuite();

	/**
	 * Byte limit passed to wrapperWithLimit for both sdkID and sdkCommKey.
	 */
	private static final int MAX_BYTE_LENGTH = 384;
	private static final String version = "1.2.6";
	/**
	 * Written only in initSDK while holding mutex, but isInitialized() reads it without the lock.
	 */
	private volatile boolean isInitialized;

	private SecuritySuiteSDK() {
		isInitialized = false;
	}

	/**
	 * Serializes calls into the shared static suite and guards isInitialized. Methods that skip it
	 * (verification, certificate encryption, symmetric, digest, CMAC, key generation and public
	 * key encoding) can enter the suite while a locked call is running.
	 */
	private final Lock mutex = new ReentrantLock();

	private static class Singleton {
		private static final SecuritySuiteSDK INSTANCE = new SecuritySuiteSDK();
	}

	/**
	 * Holder idiom: INSTANCE is created on the first getInstance() call, and class initialization
	 * makes that happen once even with concurrent callers.
	 */
	public static SecuritySuiteSDK getInstance() {
		return Singleton.INSTANCE;
	}

	public String getSdkVersion() {
		return suite.sdkVersion();
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * 获取设备唯一id
	 * Get device ID
	 *
	 * @param context application context
	 * @return device ID
	 */
	public String getSdkDeviceID(Context context) {
		// Not under mutex. A null or empty cached value makes the ID be recomputed and stored.
		// Otherwise the cached value is returned as is, even if device properties have changed
		// since.
		String deviceID = DeviceRecordUtils.getCachedMyId(context);
		if (TextUtils.isEmpty(deviceID)) {
			PhoneDevice phoneDevice = new PhoneDevice();
			deviceID = phoneDevice.getDeviceIDJava(context);
			DeviceRecordUtils.setCachedMyId(context, deviceID);
		}

		return deviceID;
	}

	/**
	 * Register License
	 * 注册本地许可
	 *
	 * @param license Signed license.
	 * @throws SecuritySuiteException
	 */
	public void registerLicense(Context context, String license) throws SecuritySuiteException {
		mutex.lock();
		try {
			int retCode = suite.registerLicense(context, license);

			String ret = String.valueOf(retCode);
			// The int code is turned into its decimal text so the factory can map it, and only "0"
			// means success. The throw sits inside try, so finally still releases the lock.
			if (!ret.equals("0")) {
				throw factory.getException(ret);
			}
		} finally {
			mutex.unlock();
		}
	}

	/**
	 * This method declares no throws clause, so whatever the factory returns must be unchecked.
	 * data[0] holds the status code as text and data[1] the certificate.
	 */
	public byte[] getRootCert(byte[] crt) {
		mutex.lock();
		try {
			byte[][] data = suite.getRootCert(crt);

			String ret = new String(data[0]);
			if (!ret.equals("0")) {
				throw factory.getException(ret);
			}

			return data[1];
		} finally {
			mutex.unlock();
		}
	}

	/**
	 * Initiate a SDK process. This is a must start method to initiate SDK
	 * database and services
	 *
	 * @param context        application context of Android System
	 * @param sdkID          SDK ID
	 * @param sdkCommKey     SDK communication key
	 * @throws SecuritySuiteException
	 */
	public void initSDK(Context context, String sdkID, String sdkCommKey) throws SecuritySuiteException {

		mutex.lock();

		try {
			// Upload Device information of devices
			DeviceUtils.uploadDeviceInfo(context);

			// Format sdkId and sdkCommKey
			String id = StringUtils.wrapperWithLimit(sdkID, MAX_BYTE_LENGTH);
			String commKey = StringUtils.wrapperWithLimit(sdkCommKey, MAX_BYTE_LENGTH);

			int retCode = 0;
			// Native init runs only until it first succeeds. Later calls skip it, leave retCode at
			// 0 and return normally, so new sdkID or sdkCommKey values are ignored. Device info is
			// still uploaded on every call.
			if (!isInitialized) {
				retCode = suite.init(id, commKey);
				// A failed init leaves the flag false, so the next initSDK call tries again.
				isInitialized = (retCode == 0);
			}

			String ret = String.valueOf(retCode);
			if (!ret.equals("0")) {
				throw factory.getException(ret);
			}
		} finally {
			mutex.unlock();
		}
	}

	/**
	 * Clear SDK Storage operation space.
	 *
	 * @param operator operator of the operation
	 */
    public void clearUserSpace(String operator) {
		mutex.lock();
        try {
            // No return code is checked, so a failure here is not reported to the caller.
            suite.removeFiles(operator);
        } finally {
            mutex.unlock();
        }
    }

	/**
     * Initiate certificates
	 * 初始化证书
	 *
	 * @param wrappedCerts encoded Certificate with BASE64
	 * @param certNames    certificates names
	 * @throws SecuritySuiteException
	 */
    public void initCertificates(String[] wrappedCerts, String[] certNames) throws SecuritySuiteException {
		mutex.lock();
        try {
            int retCode = suite.initCertificates(wrappedCerts, certNames);

            String ret = String.valueOf(retCode);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * Signature request
	 * 生成证书申请
	 *
	 * @param identity    user identity
	 * @param pin         PIN
	 * @param publicKeyAlg public key  algorithm
     * @param keyUsage    key pair use
	 * @param dn          DN
	 * @return the generated request data
	 * @throws SecuritySuiteException
	 */
    public String generateApplyCrtByCSR(String identity, String pin, PublicKeyAlgorithm publicKeyAlg,
                                        int keyUsage, SubjectInfo dn) throws SecuritySuiteException {
		mutex.lock();
        try {
            // A null dn is rejected before the PIN is wrapped or the suite is called, and finally
            // still unlocks.
            if (dn == null) {
                throw new IllegalArgumentException("subjectInfo is null");
            }

            // The PIN is wrapped before it reaches the suite, as sign, asymmDecrypt and
            // exportSSLKey also do.
            String wrappedPin = StringUtils.wrapperPIN(pin);
            byte[][] data = suite.generateApplyCrtByCSR(identity, wrappedPin, publicKeyAlg.getAlgId(), keyUsage, dn);

            String ret = new String(data[0]);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }

            // The request comes back as bytes and is decoded with the platform default charset.
            return new String(data[1]);
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * Import PEM formatted certificate, and replace existing certificate.
	 * 导入证书并替换
	 *
	 * @param identity    user identity
	 * @param wrappedPEM PEM formatted certificate with BASE64
	 * @throws SecuritySuiteException
	 */
    public void importCertificate(String identity, byte[] wrappedPEM) throws SecuritySuiteException {
		mutex.lock();
        try {
            int retCode = suite.importCertificate(identity, wrappedPEM);

            String ret = String.valueOf(retCode);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * Operation of Certificate exporting 证书输出
	 *
	 * @param identity The user identity
	 * @return Certificate data.
	 * @throws SecuritySuiteException
	 */
    public Certificate exportCertificate(String identity) throws SecuritySuiteException {
		mutex.lock();
        try {
            byte[][] data = suite.exportCertificate(identity);

            String ret = new String(data[0]);
            // Unlike the other calls, a non-zero status does not throw here. It is handed to
            // Certificate along with the data, so callers must check it.
            return new Certificate(data[1], ret);
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * Operation of Signature 数字签名
	 *
	 * @param identity    user identity
	 * @param pin         PIN
	 * @param data        data(Hash) for signature
	 * @param algitrhm    {@code SignatureAlgorithm} for signature
	 * @return signature value
	 * @throws SecuritySuiteException
	 */
    public byte[] sign(String identity, String pin, byte[] data, SignatureAlgorithm algitrhm) throws SecuritySuiteException {
		mutex.lock();
        try {
            String wrappedPin = StringUtils.wrapperPIN(pin);
            byte[][] sig = suite.sign(identity, wrappedPin, data, algitrhm.getAlgId());

            String retCode = new String(sig[0]);
            if (!retCode.equals("0")) {
                throw factory.getException(retCode);
            }
            return sig[1];
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * Operation of Verification 数字验签
	 *
	 * @param certificate PEM Certificate
	 * @param signature   signature values
	 * @param data        data(Hash) for the values of signature
	 * @param algorithm   {@code SignatureAlgorithm} for verification
	 * @return signature status
	 * @throws SecuritySuiteException
	 */
    public boolean verifyByCertificate(byte[] certificate, byte[] signature, byte[] data, SignatureAlgorithm algorithm) throws SecuritySuiteException {
        // No lock is taken here, so this call can overlap locked suite calls.
        int[] status = suite.verifyByCertificate(certificate, signature, data, algorithm.getAlgId());

        String ret = String.valueOf(status[0]);
        if (!ret.equals("0")) {
            throw factory.getException(ret);
        }
        // status[0] is the return code and status[1] the verdict. Only 1 counts as a valid
        // signature; any other value returns false.
        return status[1] == 1;
    }

	/**
	 * Certification chain check using OCSP 证书链的OCSP在线状态校验
	 *
	 * @param certList  chain of certificates from root to the certificate
     * @return          check state of each certificates
	 * @throws SecuritySuiteException
	 */
    public int[] certsCheckWithOCSP(byte[][] certList) throws SecuritySuiteException {
		mutex.lock();
        try {
            if (certList == null) {
                throw new IllegalArgumentException("certificates is null");
            }

            int[][] status = suite.certsCheckWithOCSP(certList);

            // status[0][0] carries the return code, and status[1] is returned as the
            // per-certificate states.
            String ret = String.valueOf(status[0][0]);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }

            return status[1];
        } finally {
            mutex.unlock();
        }
    }

    /**
     * Certification chain check using CRL 证书链的CRL在线状态校验
     *
     * @param certList  chain of certificates from root to the certificate
     * @param crlList   CRL list from root to the certificate
     * @return          check state of each certificates
     *
     */
	public int[] certsCheckWithCRL(byte[][] certList, byte[][] crlList) throws SecuritySuiteException {
		mutex.lock();
		try {
			if (certList == null) {
				throw new IllegalArgumentException("certificates is null");
			}

			// Only certList is checked for null; crlList goes to the suite as given.
			int[][] status = suite.certsCheckWithCRL(certList, crlList);

			String ret = String.valueOf(status[0][0]);
			if (!ret.equals("0")) {
				throw factory.getException(ret);
			}

			return status[1];
		} finally {
			mutex.unlock();
		}
	}

	/**
	 * Certification chain check certCheckList is the chain of certificates from root to
	 * the certCheckList[0].
	 *
	 * @param certCheckList 证书链
	 * @return check state of each certificates
	 */
    public int[] certsCheckWithChain(byte[][] certCheckList) throws SecuritySuiteException {
		mutex.lock();
        try {
            if (certCheckList == null) {
                throw new IllegalArgumentException("certificates is null");
            }

            int[][] state = suite.certsCheckWithChain(certCheckList);

            String ret = String.valueOf(state[0][0]);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }

            return state[1];
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * Asymmetric encryption 非对称加密，密钥来自带证书
	 *
	 * @param input        data for the encryption
	 * @param pemCertBytes PEM formatted Certificate
     * @return             encrypted binaries data
	 * @throws SecuritySuiteException
	 */
    public byte[] asymmEncrypt(byte[] input, byte[] pemCertBytes) throws SecuritySuiteException {
        byte[][] data = suite.asymmEncrypt(input, pemCertBytes);

        String ret = new String(data[0]);
        if (!ret.equals("0")) {
            throw factory.getException(ret);
        }
        return data[1];
    }

	/**
	 * Asymmetric decryption 非对称解密,密钥来自本地证书
	 *
	 * @param identity user identity
     * @param pin      PIN
	 * @param input    data for the decryption
     * @return         decrypted binaries data
	 * @throws SecuritySuiteException
	 */
    public byte[] asymmDecrypt(String identity, String pin, byte[] input) throws SecuritySuiteException {
		mutex.lock();
        try {
            String wrappedPin = StringUtils.wrapperPIN(pin);
            byte[][] data = suite.asymmDecrypt(identity, wrappedPin, input);

            String ret = new String(data[0]);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }
            return data[1];
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * Symmetric computing 对称加密/解密操作
	 *
	 * @param key       symmetrical key for computing
	 * @param iv        initial vector for computing
	 * @param input     data for computing
	 * @param algorithm {@code SymmAlgorithm} for computing
     * @param isEncrypt The indication of Encrypt or decrypt
     * @return          computed data
	 */
    public byte[] symmCompute(byte[] key, byte[] iv, byte[] input, SymmAlgorithm algorithm, boolean isEncrypt) throws SecuritySuiteException {
        byte[][] data = suite.symmCompute(key, iv, input, algorithm.getAlgId(), isEncrypt);

        String ret = new String(data[0]);
        if (!ret.equals("0")) {
            throw factory.getException(ret);
        }
        return data[1];
    }

	/**
	 * Symmetric extend computing 对称扩展算法加解密操作
	 *
	 * @param key       symmetrical key for computing
	 * @param iv        initial vector for computing
	 * @param aad       AAD for computing
	 * @param input     data for computing
	 * @param algorithm {@code SymmExAlgorithm} for computing
     * @param isEncrypt The indication of Encrypt or decrypt
	 * @return computed data
	 */
    public byte[] symmExCompute(byte[] key, byte[] iv, byte[] aad, byte[] input, SymmExAlgorithm algorithm, boolean isEncrypt) {
        // Declares no throws clause, so factory exceptions leave here unchecked.
        byte[][] data = suite.symmComputeEx(key, iv, aad, input, algorithm.getAlgId(), isEncrypt);

        String ret = new String(data[0]);
        if (!ret.equals("0")) {
            throw factory.getException(ret);
        }
        return data[1];
    }

	/**
	 * Key generation for symmetrical algorithms 生成对称密钥
	 *
	 * @param length Length of key
	 * @return binary key
	 */
    public byte[] generateSymmKey(int length) throws SecuritySuiteException {
        // Negative lengths are rejected before the native call, but zero is passed through.
        if (length < 0) {
            throw new IllegalArgumentException("length less than zero");
        }

        byte[][] data = suite.generateSymmKey(length);

        String ret = new String(data[0]);
        if (!ret.equals("0")) {
            throw factory.getException(ret);
        }
        return data[1];
    }

	/**
	 * Digest/Hash computing: SM3 摘要运算
	 *
	 * @param input Raw data for digest computing
     * @return      digest data
	 */
    public byte[] sm3Compute(byte[] input) throws SecuritySuiteException {
        byte[][] data = suite.sm3Compute(input);

        String ret = new String(data[0]);
        if (!ret.equals("0")) {
            throw factory.getException(ret);
        }
        return data[1];
    }

	/**
	 * Cipher-based message authentication code(CMAC) computing 基于散列的消息认证码 (CMAC)计算
	 *
	 * @param key   symmetrical key for computing
	 * @param input data for computing
     * @return      cmac data
	 */
    public byte[] cmacCompute(byte[] key, byte[] input) throws SecuritySuiteException {
        byte[][] data = suite.cmacCompute(key, input);

        String ret = new String(data[0]);
        if (!ret.equals("0")) {
            throw factory.getException(ret);
        }
        return data[1];
    }

	/**
     * Write data into a file in SDK storage area
	 * 写文件,存放在软件区安全空间中
	 *
	 * @param fileName The name of file.
     * @param data     Data for writing
	 * @throws SecuritySuiteException
	 */
    public void writeFile(String fileName, byte[] data) throws SecuritySuiteException {
		mutex.lock();
        try {
            int retCode = suite.writeFile(fileName, data);

            String ret = String.valueOf(retCode);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * Read data from a file from SDK storage area.
	 * 读取软件区的数据
	 *
	 * @param fileName The name of file.
     * @return         Data from file
	 * @throws SecuritySuiteException
	 */
    public byte[] readFile(String fileName) throws SecuritySuiteException {
		mutex.lock();
        try {
            byte[][] data = suite.readFile(fileName);

            String ret = new String(data[0]);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }
            return data[1];
        } finally {
            mutex.unlock();
        }
    }

	/**
     * Delete data of a file from SDK storage area.
	 * 删除保存在软件区的数据文件
	 *
	 * @param fileName The name of file.
	 * @throws SecuritySuiteException
	 */
    public void deleteFile(String fileName) throws SecuritySuiteException {
		mutex.lock();
        try {
            int retCode = suite.deleteFile(fileName);

            String ret = String.valueOf(retCode);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }
        } finally {
            mutex.unlock();
        }
    }

	/**
     * Check for file existing in storage area. 查询数据文件是否存在
	 *
	 * @param fileName The name of file.
     * @return         {@code true} indicates file is existing，{@code false}：otherwise
	 */
    public boolean checkFileExists(String fileName) {
		mutex.lock();
        try {
            // Any non-zero code, whether an error or a missing file, reads as false, and nothing
            // is thrown.
            return suite.checkFile(fileName) == 0;
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * Generation Temporary keys pair of ECC
	 *
	 * @param algorithm {@code PublicKeyAlgorithm} to generate
     * @return          temporary keys pair of ECC
	 */
    public byte[] generateECCTempKeyPair(PublicKeyAlgorithm algorithm) throws SecuritySuiteException {
		mutex.lock();
        try {
            byte[][] data = suite.generateECCTempKeyPair(algorithm.getAlgId());

            String ret = new String(data[0]);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }
            return data[1];
        } finally {
            mutex.unlock();
        }
    }

	/**
     * Destroy Temporary ECC key Pair. 销毁临时密钥对
	 */
    public void destroyECCTempKeyPair() {
		mutex.lock();
        try {
            // Returns nothing and checks no result, so the caller cannot tell whether a key pair
            // existed.
            suite.destroyECCTempKeyPair();
        } finally {
            mutex.unlock();
        }
    }

	/**
     * Generate ECDH Negotiation data for receiver 生成ECC密钥协商数据接收方使用
	 *
	 * @param senderPublicKey Public key of sender
	 * @return DH keys
	 *
	 */
    public DHKeyHolder ecdhReceiver(byte[] senderPublicKey) throws SecuritySuiteException {
		mutex.lock();
        try {
            byte[][] data = suite.ecdhReceiver(senderPublicKey);

            String code = new String(data[0]);
            if (!code.equals("0")) {
                throw factory.getException(code);
            }

            // On success, data[1] and data[2] both go into the holder, in that order.
            return new DHKeyHolder(data[1], data[2]);
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * Encode public key to X509 binary format.
	 *
	 * @param algorithm {@code PublicKeyAlgorithm} for a public key
	 * @param publicKeyX X of public key
	 * @param publicKeyY Y of public key
     * @return           X509 encoded public key
	 */
    public byte[] eccEncodePublicKey(PublicKeyAlgorithm algorithm, byte[] publicKeyX, byte[] publicKeyY) throws SecuritySuiteException {
        byte[][] data = suite.eccEncodePublicKey(algorithm.getAlgId(), publicKeyX, publicKeyY);

        String code = new String(data[0]);
        if (!code.equals("0")) {
            throw factory.getException(code);
        }
        return data[1];
    }

	/**
	 * Decode X509 binary format data to public key. 解析公钥
	 *
	 * @param x509PublicKey X509 encoded public key
     * @return              decoded public key data
	 */
    public byte[] eccDecodePublicKey(byte[] x509PublicKey) throws SecuritySuiteException {
        byte[][] data = suite.eccDecodePublicKey(x509PublicKey);

        String code = new String(data[0]);
        if (!code.equals("0")) {
            throw factory.getException(code);
        }
        return data[1];
    }

	/**
	 * 写文件,存放在指定userKey目录下
	 *
	 * @param userKey 数据存放目录
	 * @param fileName   文件名
	 * @param data     写入数据
	 * @throws SecuritySuiteException
	 */
    public void writeUserFile(String userKey, String fileName, byte[] data) throws SecuritySuiteException {
		mutex.lock();
        try {
            int retCode = suite.writeFileEx(userKey, fileName, data);

            String ret = String.valueOf(retCode);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * 读取userKey目录下fileName文件的数据
	 *
	 * @param userKey 数据存放目录
	 * @param fileName   文件名
	 * @return 文件内容
	 * @throws SecuritySuiteException
	 */
	public byte[] readUserFile(String userKey, String fileName) throws SecuritySuiteException {
		mutex.lock();
        try {
            byte[][] data = suite.readFileEx(userKey, fileName);

            String ret = new String(data[0]);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }
            return data[1];
        } finally {
            mutex.unlock();
        }
    }

	/**
	 * 删除userKey目录下fileName文件
	 *
	 * @param userKey 数据存放目录
	 * @param fileName   文件名
	 * @throws SecuritySuiteException
	 */
	public void deleteUserFile(String userKey, String fileName) throws SecuritySuiteException {
		mutex.lock();
		try {
			int retCode = suite.deleteFileEx(userKey, fileName);

			String ret = String.valueOf(retCode);
			if (!ret.equals("0")) {
				throw factory.getException(ret);
			}
		} finally {
			mutex.unlock();
		}
	}

	/**
	 * 删除userKey目录下所有文件
	 *
	 * @param userKey 数据存放目录
	 */
	public void clearUserFiles(String userKey) {
		mutex.lock();
		try {
			// No result is checked, as in clearUserSpace.
			suite.removeFilesEx(userKey);
		} finally {
			mutex.unlock();
		}
	}


	// interface used to acquire keys for ssl
	/**
	 * 导出SSL密钥
	 *
	 * @param containerName 证书所属容器名
     * @param pin           PIN
     * @return              exported key data
	 * @throws SecuritySuiteException
	 */
    public byte[] exportSSLKey(String containerName, String pin) throws SecuritySuiteException {
		mutex.lock();
        try {
            String wrappedPin = StringUtils.wrapperPIN(pin);
            byte[][] data = suite.exportSSLKey(containerName, wrappedPin);

            String ret = new String(data[0]);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }
            return data[1];
        } finally {
            mutex.unlock();
        }
    }

	/**
     * Export chain of certificate for SSL
	 * 输出证书链,用于SSL
	 *
     * @return             certificate chain
	 * @throws SecuritySuiteException
	 */
    public byte[] exportSSLChain() throws SecuritySuiteException {
		mutex.lock();
        try {
            byte[][] data = suite.exportSSLChain();

            String ret = new String(data[0]);
            if (!ret.equals("0")) {
                throw factory.getException(ret);
            }
            return data[1];
        } finally {
            mutex.unlock();
        }
    }

    /**
     * Returns the constant in this class, whereas getSdkVersion() asks the suite.
     */
    public static String getVersion() {
        return version;
    }
}
