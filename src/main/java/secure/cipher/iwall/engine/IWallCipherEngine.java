/*
 * Adapts the CipherEngine contract onto a WallSecurityManager backend and exposes it as a single
 * instance through getInstance. init must run first, because it stores the context and config and
 * fetches the backend that every other method forwards to. Most methods are one backend call each,
 * with any PIN argument built locally by getPIN. The ECDH path keeps state across calls:
 * genEcKeyPair has the backend create a temporary key pair and returns only its public half.
 * genEcdhKey then rebuilds the peer's raw 64-byte point on the curve from buildCurveSpec, runs the
 * backend exchange and destroys the temporary pair.
 */
package secure.cipher.iwall.engine;

import android.content.Context;

import com.jallatec.iwallsdk.CipherEngine;
import com.jallatec.iwallsdk.entity.CertType;
import com.jallatec.iwallsdk.entity.ECKeyPair;
import com.jallatec.iwallsdk.entity.EccPoint;
import com.jallatec.iwallsdk.entity.IWallConfig;
import com.jallatec.iwallsdk.entity.SocketFactoryBean;
import com.jallatec.iwallsdk.entity.WallLogCommon;
import com.calleza.security.algo.PublicKeyAlgorithm;
import com.calleza.security.algo.SymmAlgorithm;
import com.calleza.security.algo.SymmExAlgorithm;
import com.calleza.security.struct.DHKeyHolder;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import secure.cipher.iwall.util.ByteUtils;
import wall.sdk.core.client.WallSecurityManager;

/**
 * 基于 iWall SDK 的 CipherEngine 实现
 */
public class IWallCipherEngine extends CipherEngine {

    /**
     * These selectors go to the backend: the ECC value for the temporary key pair, CBC and GCM for
     * the two symmetric paths.
     */
    public final static PublicKeyAlgorithm ECC_ALGORITHM = PublicKeyAlgorithm.PUBLICKEY_ALG_ECC_P256V1;
    public final static SymmAlgorithm CBC_ALGORITHM = SymmAlgorithm.SYMM_ALG_AES_CBC;
    public final static SymmExAlgorithm GCM_ALGORITHM = SymmExAlgorithm.SYMM_ALG_AES_GCM;

    /**
     * Stays null until init assigns the shared holder instance, and every other method
     * dereferences it, so calling any of them before init throws NullPointerException.
     */
    public WallSecurityManager backend = null;

    /**
     * Lazy holder idiom: the JVM creates INSTANCE when InstanceHolder is first touched, so every
     * call returns the same object and shares one backend field.
     */
    public static IWallCipherEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public ECKeyPair genEcKeyPair() {
        // The backend keeps the temporary pair and hands back the public key as X.509-encoded
        // bytes for X509EncodedKeySpec to decode; the private half is returned as null, and
        // genEcdhKey uses the backend's pair instead of a caller-held key.
        byte[] pubkeyData = backend.generateEccTempKeyPair(ECC_ALGORITHM);
        PublicKey puk = null;
        try {
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubkeyData);
            KeyFactory keyFac = KeyFactory.getInstance("EC");
            //得到ECPublicKey对象
            puk = keyFac.generatePublic(pubKeySpec);
        } catch (InvalidKeySpecException e) {
            // A decoding failure is only printed, so the returned pair then carries a null public
            // key as well.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return new ECKeyPair(null, puk);
    }

    /**
     * The prk argument is not read; the secret comes from the temporary pair made by genEcKeyPair.
     * pukBytes must be the raw point X followed by Y, 32 bytes each; null, any other length, or a
     * point the KeyFactory rejects leaves puk null and makes the method return null.
     */
    @Override
    public EccPoint genEcdhKey(PrivateKey prk, byte[] pukBytes) {
        DHKeyHolder dhRet = null;
        PublicKey puk = null;
        try {
            //判空值
            if ((pukBytes != null) && (pukBytes.length == 64)) {
                // Both halves are read as unsigned big-endian integers (signum 1), so a first byte
                // such as 0x80 does not make a coordinate negative; bytes 0 to 31 give x and 32 to
                // 63 give y.
                BigInteger x = new BigInteger(1, ByteUtils.copyRange(pukBytes, 0, 32));
                BigInteger y = new BigInteger(1, ByteUtils.copyRange(pukBytes, 32, 32));
                ECPoint point = new ECPoint(x, y);
                // The raw bytes carry no curve identifier, so the domain parameters come from
                // buildCurveSpec, matching the P-256 ECC_ALGORITHM.
                ECParameterSpec ecSpecs = buildCurveSpec();
                ECPublicKeySpec publicKeySpec = new ECPublicKeySpec(point, ecSpecs);
                KeyFactory kf = KeyFactory.getInstance("EC");
                puk = (ECPublicKey) kf.generatePublic(publicKeySpec);
            }
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The temporary pair is destroyed on this failure path too, so a rejected peer key still
        // discards it.
        if (puk == null) {
            backend.destroyEccTempKeyPair();
            return null;
        }
        // The peer key goes to the backend in X.509-encoded form; the shared secret comes back as
        // x and y, and the pair is destroyed afterwards, so each temporary key serves one
        // exchange.
        dhRet = backend.ecdhReceive(puk.getEncoded());
        backend.destroyEccTempKeyPair();
        return new EccPoint(dhRet.getSecretX(), dhRet.getSecretY());
    }

    @Override
    public byte[] getEncFile(byte[] bytes) {
        return backend.sdk.getRootCert(bytes);
    }

    @Override
    public byte[] getPubKey(CertType certType, String userId) {
        X509Certificate certificate;
        ByteArrayInputStream bIn = null;
        try {
            // Parses the exported DER bytes and returns only the encoded public key; any failure,
            // including a null export, is printed and yields null.
            bIn = new ByteArrayInputStream(backend.exportCertByType(certType, userId).getCertificate());
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            certificate = (X509Certificate) factory.generateCertificate(bIn);
            bIn.close();
            return certificate.getPublicKey().getEncoded();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean init(Context context, IWallConfig config) {
        // Config and context are stored on the base class first, because initWallSdk reads the
        // context back through getContext.
        setIWallConfig(config);
        setContext(context);

        //SDK基础框架初始化
        backend = WallSecurityManager.Holder.INSTANCE;
        boolean bRet = backend.initWallSdk(getContext(), config.getLicense());
        WallLogCommon.getInstance().log_info("iwallcommon", " iwall init ret : " + bRet);
        return bRet;
    }

    @Override
    public byte[] getPubKey(String userId) {
        X509Certificate certificate;
        ByteArrayInputStream bIn = null;
        try {
            // Same parsing as the typed overload, but the certificate comes from exportUserCert.
            bIn = new ByteArrayInputStream(backend.exportUserCert(userId).getCertificate());
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            certificate = (X509Certificate) factory.generateCertificate(bIn);
            bIn.close();
            return certificate.getPublicKey().getEncoded();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 非对称解密
     */
    @Override
    public byte[] asymmDecrypt(CertType certType, String userId, byte[] input, byte[] otherData) {
        // Decryption needs the private key, so the backend receives the derived PIN; otherData is
        // not used.
        return backend.asymmDecryptByType(certType, userId, getPIN(certType, userId), input);
    }

    @Override
    public byte[] asymmDecrypt(String userId, byte[] input, byte[] otherData) {
        return backend.asymmDecryptUser(userId, getPIN(userId), input);
    }

    @Override
    public byte[] asymmEncrypt(CertType certType, String userId, byte[] input, byte[] otherData) {
        // Encryption passes no PIN, and otherData is ignored here too.
        return backend.asymmEncryptByType(certType, userId, input);
    }

    @Override
    public byte[] asymmEncrypt(String userId, byte[] input, byte[] otherData) {
        return backend.asymmEncryptUser(userId, input);
    }

    @Override
    public boolean certsVerifyOffline(byte[] cert) {
        // The single certificate is wrapped in a one-element array for the batch check; the result
        // is true only when an array came back and its first status is 0.
        byte[][] certs = new byte[1][];
        certs[0] = cert;
        int[] result = backend.certsCheckOffline(certs);
        return result != null && result[0] == 0;
    }

    @Override
    public int[] certsVerifyWithOCSP(byte[][] certs) {
        // The backend's status array is returned unchanged, unlike certsVerifyOffline, which
        // reduces it to a boolean.
        return backend.certsCheckWithOcsp(certs);
    }

    @Override
    public boolean clearUseridFile(String userId) {
        return backend.clearUserFiles(userId);
    }

    @Override
    public byte[] cmacCompute(byte[] data, byte[] digest) {
        return backend.cmacCompute(data, digest);
    }

    @Override
    public boolean deleteFile(String filename) {
        return backend.deleteFile(filename);
    }

    @Override
    public boolean deleteUseridFile(String userId, String filename) {
        return backend.deleteUserFile(userId, filename);
    }

    @Override
    public void destroy(String userId) {
        // Only the backend cache for this user is cleared.
        backend.clearCache(userId);
    }

    @Override
    public void destroyEccKeyPair() {
        backend.destroyEccTempKeyPair();
    }


    /*这一部分都是跟密钥有关业务功能的处理(导入、导出)*/
    @Override
    public byte[] exportCert(CertType certType, String userId) {
        return backend.exportCertByType(certType, userId).getCertificate();
    }

    @Override
    public byte[] exportCert(String userId) {
        return backend.exportUserCert(userId).getCertificate();
    }

    /*生成证书请求(CSR)*/
    @Override
    public String genCsr(CertType certType, String userId) {
        return backend.generateCsrByType(certType, userId, getPIN(certType, userId));
    }

    @Override
    public String genCsr(String userId) {
        return backend.generateCsrUser(userId, getPIN(userId));
    }

    /*产生一个随机数*/
    @Override
    public byte[] genRandom(int length) {
        // The backend's symmetric key generator supplies the random bytes for the given length.
        return backend.generateSymmKey(length);
    }

    /*获取设备id*/
    @Override
    public String getDeviceID(int length) {
        // The length argument is ignored, and the backend's device id is returned as is.
        return backend.getDeviceId();
    }

    /*获取pin码*/
    @Override
    public String getPIN(CertType certType, String userId) {
        // The PIN is built, not looked up: type index, user id and a fixed suffix are
        // concatenated, so index 2 and user u1 give "2u1" followed by the suffix. The typed and
        // untyped overloads give different strings for one user, so a key made through one
        // overload must be used through the matching one.
        return certType.getIdx() + userId + "PIN_SUFFIX_PLACEHOLDER";
    }

    @Override
    public String getPIN(String userId) {
        return userId + "PIN_SUFFIX_PLACEHOLDER";
    }

    /*获取SSL套接字工厂*/
    @Override
    public SocketFactoryBean getSSLSocketFactory(String dsName, CertType certType, String userId) {
        // The SSL context is requested for the given data source name with the type-specific PIN.
        return backend.getSslContext(dsName, certType, userId, getPIN(certType, userId));
    }

    /*导入证书*/
    @Override
    public boolean importCert(CertType certType, String userId, byte[] cert) {
        return backend.importCertByType(certType, userId, cert);
    }

    @Override
    public boolean importCert(String userId, byte[] cert) {
        return backend.importUserCert(userId, cert);
    }

    @Override
    public void initCertChains(String[] alias, String[] certChain) {
        backend.initCertificates(alias, certChain);
    }

    @Override
    public boolean isCertExist(CertType certType, String userId) {
        // A certificate counts as absent when the export is null, empty or starts with a zero
        // byte; a DER certificate starts with the SEQUENCE tag 0x30, so a leading zero cannot
        // begin one.
        byte[] cert = backend.exportCertByType(certType, userId).getCertificate();
        if ((cert == null) || (cert.length == 0) || (cert[0] == 0)) {
            WallLogCommon.getInstance().log_info("iwallcommon", "isCertExist : false");
            return false;
        }
        WallLogCommon.getInstance().log_info("iwallcommon", "isCertExist : true");
        return true;
    }

    @Override
    public boolean isCertExist(String userId) {
        // Same presence test as the typed overload, applied to exportUserCert.
        byte[] cert = backend.exportUserCert(userId).getCertificate();
        if ((cert == null) || (cert.length == 0) || (cert[0] == 0)) {
            WallLogCommon.getInstance().log_info("iwallcommon", "isCertExist : false");
            return false;
        }
        WallLogCommon.getInstance().log_info("iwallcommon", "isCertExist : true");
        return true;
    }

    @Override
    public boolean isFileExist(String filename) {
        return backend.isFileExists(filename);
    }

    /*文件读取 业务功能接口*/
    @Override
    public byte[] readFile(String filename) {
        return backend.readFile(filename);
    }

    @Override
    public byte[] readUseridFile(String userId, String filename) {
        return backend.readUserFile(userId, filename);
    }

    /*重置*/
    @Override
    public boolean reset() {
        // Resets the backend's storage through resetSvkdDir and logs the outcome; no field of this
        // object changes.
        boolean result = backend.resetSvkdDir();
        WallLogCommon.getInstance().log_info("iwallcommon", " iwall reset ret : " + result);
        return result;
    }

    /*签名*/
    @Override
    public byte[] sign(CertType certType, String userId, byte[] input, byte[] otherData) {
        return backend.signByType(certType, userId, getPIN(certType, userId), input);
    }

    @Override
    public byte[] sign(String userId, byte[] input, byte[] otherData) {
        return backend.signUser(userId, getPIN(userId), input);
    }

    /*对称解密*/
    @Override
    public byte[] symmDecrypt(byte[] data, byte[] key, byte[] iv, String algo) {
        // Only the exact string GCM/NoPadding selects GCM, where key and iv go to the backend
        // unchanged; every other value, other GCM spellings included, falls to AES-CBC, and a null
        // algo throws NullPointerException.
        if (algo.equals("GCM/NoPadding"))
            return backend.symmExDecrypt(data, key, iv, GCM_ALGORITHM);
        else {
            // CBC always gets a 16-byte key: shorter keys are padded with ASCII '0' bytes (0x30)
            // and longer ones truncated, so a 10-byte key gains six 0x30 bytes and a 32-byte key
            // keeps its first 16.
            byte[] realKey = ByteUtils.padToLength(key, 16);
            return backend.symmDecrypt(data, realKey, iv, CBC_ALGORITHM);
        }
    }

    /*对称加密*/
    @Override
    public byte[] symmEncrypt(byte[] data, byte[] key, byte[] iv, String algo) {
        // Mirrors symmDecrypt, so data encrypted here decrypts there only with the same algo
        // string and key.
        if (algo.equals("GCM/NoPadding"))
            return backend.symmExEncrypt(data, key, iv, GCM_ALGORITHM);
        else {
            byte[] realKey = ByteUtils.padToLength(key, 16);
            return backend.symmEncrypt(data, realKey, iv, CBC_ALGORITHM);
        }
    }

    @Override
    public boolean testSelf(String userId) {
        // The self-test uses the untyped PIN, so it exercises the key reached through the untyped
        // overloads.
        return backend.testSelfSign(userId, getPIN(userId));
    }

    /*校验验证*/
    @Override
    public boolean verify(CertType certType, String userId, byte[] data, byte[] signedData, byte[] cert) {
        // The cert argument is not read; verification is keyed by type and user id only.
        return backend.verifyByType(certType, userId, data, signedData);
    }

    @Override
    public boolean verify(String userId, byte[] data, byte[] signedData, byte[] cert) {
        return backend.verifyUserData(userId, data, signedData);
    }

    /*文件写操作相关接口*/
    @Override
    public boolean writeFile(String filename, byte[] content) {
        return backend.writeFile(filename, content);
    }

    @Override
    public boolean writeUseridFile(String userId, String filename, byte[] content) {
        return backend.writeUserFile(userId, filename, content);
    }


    /*单例持有类*/
    private static class InstanceHolder {
        public static IWallCipherEngine INSTANCE = new IWallCipherEngine();
    }


    /*P-256 曲线参数*/
    public final ECParameterSpec buildCurveSpec() {
        // The domain parameters are parsed from fixed hex strings: field prime p, coefficients a
        // and b, generator G, order n and cofactor 1. A new spec object is created on each call.
        BigInteger p = new BigInteger(1, ByteUtils.hexToBytes("ffffffff00000001000000000000000000000000ffffffffffffffffffffffff"));
        BigInteger a = new BigInteger(1, ByteUtils.hexToBytes("ffffffff00000001000000000000000000000000fffffffffffffffffffffffc"));
        BigInteger b = new BigInteger(1, ByteUtils.hexToBytes("5ac635d8aa3a93e7b3ebbd55769886bc651d06b0cc53b0f63bce3c3e27d2604b"));
        ECPoint pointG = new ECPoint(
                new BigInteger(1, ByteUtils.hexToBytes("6b17d1f2e12c4247f8bce6e563a440f277037d812deb33a0f4a13945d898c296")),
                new BigInteger(1, ByteUtils.hexToBytes("4fe342e2fe1a7f9b8ee7eb4a7c0f9e162bce33576b315ececbb6406837bf51f5"))
        );
        BigInteger pointN = new BigInteger(1, ByteUtils.hexToBytes("ffffffff00000000ffffffffffffffffbce6faada7179e84f3b9cac2fc632551"));
        Integer pointH = 0x01;
        return new ECParameterSpec(new EllipticCurve(new ECFieldFp(p), a, b), pointG, pointN, pointH);
    }
}
