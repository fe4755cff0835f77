/*
 * Declares, as abstract methods, everything callers do with the secure engine, mostly in pairs
 * with and without a CertType. It also keeps a Context and an IWallConfig through plain accessors.
 * Callers get an implementation from newInstance, which accepts only TYPE_IWALL, loads the engine
 * class by name and calls its static getInstance. The one concrete operation, storing an issued
 * certificate, is passed on to importCert.
 */
package com.jallatec.iwallsdk;

import android.content.Context;

import com.jallatec.iwallsdk.entity.CertType;
import com.jallatec.iwallsdk.entity.ECKeyPair;
import com.jallatec.iwallsdk.entity.EccPoint;
import com.jallatec.iwallsdk.entity.IWallConfig;
import com.jallatec.iwallsdk.entity.SocketFactoryBean;

import java.security.PrivateKey;

/**
 * The iWall cipher engine's contract: certificates, sign/verify, ciphers, ECDH and secure files.
 * newInstance(2) is the iWall engine (secure.cipher.iwall.engine.IWallCipherEngine), looked up by
 * name as the SDKs look up their implementations.
 */
public abstract class CipherEngine {
    /**
     * The only type newInstance accepts; any other value throws IllegalArgumentException before
     * any class lookup.
     */
    public static final int TYPE_IWALL = 2;
    private static final String IWALL_ENGINE = "secure.cipher.iwall.engine.IWallCipherEngine";

    /**
     * These are set and read only through the accessors below; nothing in this class fills them,
     * and init receives its own Context and config as arguments.
     */
    private IWallConfig iWallConfig;
    private Context context;

    public static CipherEngine newInstance(int type) {
        if (type != TYPE_IWALL) {
            throw new IllegalArgumentException("unknown cipher engine type: " + type);
        }
        try {
            // invoke(null) calls getInstance as a static method, and the class is looked up again
            // on every call. If getInstance returns something that is not a CipherEngine, the cast
            // throws ClassCastException, which is not wrapped.
            return (CipherEngine) Class.forName(IWALL_ENGINE).getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("iWall engine can't be loaded", e);
        }
    }

    public IWallConfig getIWallConfig() {
        return iWallConfig;
    }

    public void setIWallConfig(IWallConfig iWallConfig) {
        this.iWallConfig = iWallConfig;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Stores a certificate that the PKI issued for userId: it is imported under its type. */
    public boolean writeFile(CertType certType, byte[] cert, String userId) {
        // Only the argument order changes: (type, cert, user) becomes importCert's (type, user,
        // cert), and importCert's result is returned unchanged.
        return importCert(certType, userId, cert);
    }

    /**
     * The returned pair may have a null private key, as ECKeyPair allows.
     */
    public abstract ECKeyPair genEcKeyPair();
    public abstract EccPoint genEcdhKey(PrivateKey prk, byte[] pukBytes);
    public abstract byte[] getEncFile(byte[] bytes);
    public abstract byte[] getPubKey(CertType certType, String userId);
    public abstract boolean init(Context context, IWallConfig config);
    public abstract byte[] getPubKey(String userId);
    public abstract byte[] asymmDecrypt(CertType certType, String userId, byte[] input, byte[] otherData);
    public abstract byte[] asymmDecrypt(String userId, byte[] input, byte[] otherData);
    public abstract byte[] asymmEncrypt(CertType certType, String userId, byte[] input, byte[] otherData);
    public abstract byte[] asymmEncrypt(String userId, byte[] input, byte[] otherData);
    public abstract boolean certsVerifyOffline(byte[] cert);
    public abstract int[] certsVerifyWithOCSP(byte[][] certs);
    public abstract boolean clearUseridFile(String userId);
    public abstract byte[] cmacCompute(byte[] data, byte[] digest);
    public abstract boolean deleteFile(String filename);
    public abstract boolean deleteUseridFile(String userId, String filename);
    public abstract void destroy(String userId);
    public abstract void destroyEccKeyPair();
    public abstract byte[] exportCert(CertType certType, String userId);
    public abstract byte[] exportCert(String userId);
    public abstract String genCsr(CertType certType, String userId);
    public abstract String genCsr(String userId);
    public abstract byte[] genRandom(int length);
    public abstract String getDeviceID(int length);
    public abstract String getPIN(CertType certType, String userId);
    public abstract String getPIN(String userId);
    public abstract SocketFactoryBean getSSLSocketFactory(String dsName, CertType certType, String userId);
    /**
     * The CertType variant is the one writeFile above relies on; changing its meaning changes
     * writeFile too.
     */
    public abstract boolean importCert(CertType certType, String userId, byte[] cert);
    public abstract boolean importCert(String userId, byte[] cert);
    public abstract void initCertChains(String[] alias, String... certChain);
    public abstract boolean isCertExist(CertType certType, String userId);
    public abstract boolean isCertExist(String userId);
    public abstract boolean isFileExist(String filename);
    public abstract byte[] readFile(String filename);
    public abstract byte[] readUseridFile(String userId, String filename);
    public abstract boolean reset();
    public abstract byte[] sign(CertType certType, String userId, byte[] input, byte[] otherData);
    public abstract byte[] sign(String userId, byte[] input, byte[] otherData);
    public abstract byte[] symmDecrypt(byte[] data, byte[] key, byte[] iv, String algo);
    public abstract byte[] symmEncrypt(byte[] data, byte[] key, byte[] iv, String algo);
    public abstract boolean testSelf(String userId);
    public abstract boolean verify(CertType certType, String userId, byte[] data, byte[] signedData, byte[] cert);
    public abstract boolean verify(String userId, byte[] data, byte[] signedData, byte[] cert);
    /**
     * The file methods come in two scopes: writeFile, readFile, isFileExist and deleteFile take a
     * bare filename, while the Userid variants add a userId.
     */
    public abstract boolean writeFile(String filename, byte[] content);
    public abstract boolean writeUseridFile(String userId, String filename, byte[] content);
}
