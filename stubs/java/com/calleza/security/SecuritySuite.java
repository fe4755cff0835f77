/*
 * Stand-in for SecuritySuite, the JNI bridge of the security suite's native library (libsecurity
 * suite 1.2.6), which does not load on the JVM. It does the same plain crypto in Java on
 * BouncyCastle: key containers (EC P-256, SM2, RSA) with CSRs, certificate import/export, sign and
 * verify, certificate checks against CRLs and the trusted chain, asymmetric and symmetric ciphers
 * (AES/SM4, GCM/CCM), SM3, CMAC, ECDH with a temporary key pair, and files kept encrypted under
 * the directory given to init. Private keys are stored encrypted under their PIN.
 *
 * What stays with the native library: the licence check always refuses (no licence passes here,
 * none is made), the key that decrypts the bundled CA assets stays hidden (getRootCert answers
 * failure), and no OCSP responder answers here (certsCheckWithOCSP answers failure). Each call
 * answers the suite's return code ("0" or an SVKD error code) as the native methods do.
 */
package com.calleza.security;

import android.content.Context;

import com.calleza.security.struct.SubjectInfo;

import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps all of its state on disk under the directory given to init. Each key container is a folder
 * named by the SHA-256 hex of its identity. The folder holds id, pub, key (the PKCS#8 private key,
 * sealed with AES-GCM under a SHA-256 of identity and PIN) and crt. Files are sealed under a key
 * derived from commKey. Calls that touch containers or files answer ERR_NOT_INITIALIZED until init
 * has succeeded, and the void removals then do nothing. A wrong PIN shows up as a failed GCM tag,
 * which is reported as ERR_PIN_INCORRECT. certsCheckWithChain and exportSSLChain read only the
 * list last set by initCertificates. ecdhReceiver needs a pair from generateECCTempKeyPair and
 * answers ERR_KEYPAIR_BROKEN once destroyECCTempKeyPair has dropped it. Byte-array answers carry
 * the return code's UTF-8 digits first and then the data, which is null on failure. Int answers
 * give the code as a number.
 */
public class SecuritySuite {
    static final String OK = "0";
    static final String ERR_FAIL = "218103809";
    static final String ERR_KEYPAIR_BROKEN = "218103810";
    static final String ERR_INVALID_PARAM = "218103814";
    static final String ERR_PIN_INCORRECT = "218103844";
    static final String ERR_CONTAINER_NOT_EXISTS = "218103854";
    static final String ERR_NOT_INITIALIZED = "218103856";
    static final String ERR_FILE_NOT_EXISTS = "218103857";
    static final String ERR_FILE_OPERATION = "218103859";
    static final String ERR_CERT_FORMAT = "218103921";
    static final String ERR_CERT_NOT_EXIST = "218234884";
    static final String ERR_INVALID_KEY_SIZE = "218103936";
    static final String ERR_INVALID_INPUT = "218103937";

    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    private File root;
    private byte[] fileKey;
    private final List<X509Certificate> trusted = new ArrayList<>();
    private KeyPair tempKeyPair;
    private String tempCurve;

    public String sdkVersion() {
        return "1.2.6";
    }

    /** The licence check of the native suite: no licence passes the stand-in. */
    public int registerLicense(Context context, String license) {
        return Integer.parseInt(ERR_FAIL);
    }

    /** The CA assets are encrypted under a key that the native library hides: not decrypted here. */
    public byte[][] getRootCert(byte[] crt) {
        return fail(ERR_FAIL);
    }

    public synchronized int init(String sdkPath, String commKey) {
        if (sdkPath == null || sdkPath.isEmpty()) {
            return Integer.parseInt(ERR_INVALID_PARAM);
        }
        root = new File(sdkPath);
        if (!root.isDirectory() && !root.mkdirs()) {
            return Integer.parseInt(ERR_FILE_OPERATION);
        }
        fileKey = sha256(("svkd-files:" + commKey).getBytes(StandardCharsets.UTF_8));
        return 0;
    }

    // ---- key containers, certificates -------------------------------------------------------

    public synchronized byte[][] generateApplyCrtByCSR(String identity, String pin, int algId, int keyUsage, SubjectInfo dn) {
        if (root == null) return fail(ERR_NOT_INITIALIZED);
        try {
            KeyPair pair = newKeyPair(algId);
            File dir = container(identity);
            dir.mkdirs();
            write(new File(dir, "id"), identity.getBytes(StandardCharsets.UTF_8));
            write(new File(dir, "pub"), pair.getPublic().getEncoded());
            write(new File(dir, "key"), seal(pinKey(identity, pin), pair.getPrivate().getEncoded()));
            new File(dir, "crt").delete();
            X500NameBuilder name = new X500NameBuilder(BCStyle.INSTANCE);
            if (dn.getCountry() != null) name.addRDN(BCStyle.C, dn.getCountry());
            if (dn.getStateOrProvince() != null) name.addRDN(BCStyle.ST, dn.getStateOrProvince());
            if (dn.getLocality() != null) name.addRDN(BCStyle.L, dn.getLocality());
            if (dn.getOrganization() != null) name.addRDN(BCStyle.O, dn.getOrganization());
            if (dn.getOrganizationUnit() != null) name.addRDN(BCStyle.OU, dn.getOrganizationUnit());
            if (dn.getCommonName() != null) name.addRDN(BCStyle.CN, dn.getCommonName());
            PKCS10CertificationRequest csr = new JcaPKCS10CertificationRequestBuilder(name.build(), pair.getPublic())
                    .build(new JcaContentSignerBuilder(signatureName(algId == 0 ? 2 : algId == 1 ? 1 : 4))
                            .setProvider(BC).build(pair.getPrivate()));
            return ok(pem(csr).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return fail(ERR_FAIL);
        }
    }

    public synchronized int importCertificate(String identity, byte[] pemCert) {
        if (root == null) return code(ERR_NOT_INITIALIZED);
        File dir = container(identity);
        if (!new File(dir, "pub").isFile()) return code(ERR_CONTAINER_NOT_EXISTS);
        try {
            X509Certificate cert = parseCert(pemCert);
            if (!Arrays.equals(cert.getPublicKey().getEncoded(), read(new File(dir, "pub")))) {
                return code(ERR_KEYPAIR_BROKEN);
            }
            write(new File(dir, "crt"), pemCert);
            return 0;
        } catch (GeneralSecurityException e) {
            return code(ERR_CERT_FORMAT);
        } catch (IOException e) {
            return code(ERR_FILE_OPERATION);
        }
    }

    public synchronized byte[][] exportCertificate(String identity) {
        if (root == null) return fail(ERR_NOT_INITIALIZED);
        File crt = new File(container(identity), "crt");
        if (!crt.isFile()) return fail(ERR_CERT_NOT_EXIST);
        try {
            return ok(read(crt));
        } catch (IOException e) {
            return fail(ERR_FILE_OPERATION);
        }
    }

    public synchronized byte[][] sign(String identity, String pin, byte[] data, int algId) {
        if (root == null) return fail(ERR_NOT_INITIALIZED);
        try {
            PrivateKey key = privateKey(identity, pin);
            Signature s = Signature.getInstance(signatureName(algId), BC);
            s.initSign(key);
            s.update(data);
            return ok(s.sign());
        } catch (SuiteError e) {
            return fail(e.code);
        } catch (GeneralSecurityException e) {
            return fail(ERR_FAIL);
        }
    }

    public int[] verifyByCertificate(byte[] certificate, byte[] signature, byte[] data, int algId) {
        try {
            X509Certificate cert = parseCert(certificate);
            Signature s = Signature.getInstance(signatureName(algId), BC);
            s.initVerify(cert.getPublicKey());
            s.update(data);
            boolean valid;
            try {
                valid = s.verify(signature);
            } catch (java.security.SignatureException e) {
                valid = false;
            }
            return new int[]{0, valid ? 1 : 0};
        } catch (GeneralSecurityException e) {
            return new int[]{code(ERR_CERT_FORMAT), 0};
        }
    }

    public synchronized int initCertificates(String[] pemCerts, String[] certNames) {
        if (pemCerts == null) return code(ERR_INVALID_PARAM);
        List<X509Certificate> certs = new ArrayList<>();
        try {
            for (String pem : pemCerts) {
                if (pem != null) {
                    certs.addAll(parseCerts(pem.getBytes(StandardCharsets.UTF_8)));
                }
            }
        } catch (GeneralSecurityException e) {
            return code(ERR_CERT_FORMAT);
        }
        trusted.clear();
        trusted.addAll(certs);
        return 0;
    }

    /** No OCSP responder answers here. */
    public int[][] certsCheckWithOCSP(byte[][] certs) {
        return new int[][]{{code(ERR_FAIL)}, null};
    }

    /** 0 for each certificate that no CRL revokes, 1 for a revoked one. */
    public int[][] certsCheckWithCRL(byte[][] certs, byte[][] crls) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509", BC);
            List<CRL> lists = new ArrayList<>();
            if (crls != null) {
                for (byte[] crl : crls) {
                    lists.add(cf.generateCRL(new ByteArrayInputStream(crl)));
                }
            }
            int[] status = new int[certs.length];
            for (int i = 0; i < certs.length; i++) {
                X509Certificate cert = parseCert(certs[i]);
                for (CRL crl : lists) {
                    if (((X509CRL) crl).isRevoked(cert)) {
                        status[i] = 1;
                    }
                }
            }
            return new int[][]{{0}, status};
        } catch (GeneralSecurityException e) {
            return new int[][]{{code(ERR_CERT_FORMAT)}, null};
        }
    }

    /** 0 for each certificate in date that the trusted chain (initCertificates) signed, else 1. */
    public synchronized int[][] certsCheckWithChain(byte[][] certs) {
        try {
            int[] status = new int[certs.length];
            for (int i = 0; i < certs.length; i++) {
                X509Certificate cert = parseCert(certs[i]);
                status[i] = 1;
                for (X509Certificate ca : trusted) {
                    try {
                        cert.checkValidity();
                        cert.verify(ca.getPublicKey(), BC);
                        status[i] = 0;
                        break;
                    } catch (GeneralSecurityException ignored) {
                        // not this issuer, or out of date
                    }
                }
            }
            return new int[][]{{0}, status};
        } catch (GeneralSecurityException e) {
            return new int[][]{{code(ERR_CERT_FORMAT)}, null};
        }
    }

    public synchronized byte[][] exportSSLKey(String containerName, String pin) {
        if (root == null) return fail(ERR_NOT_INITIALIZED);
        try {
            return ok(privateKey(containerName, pin).getEncoded());
        } catch (SuiteError e) {
            return fail(e.code);
        }
    }

    public synchronized byte[][] exportSSLChain() {
        if (trusted.isEmpty()) return fail(ERR_CERT_NOT_EXIST);
        StringBuilder sb = new StringBuilder();
        for (X509Certificate c : trusted) {
            sb.append(pem(c));
        }
        return ok(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Deletes the key containers of this user (identities ending with it) and the user's files. */
    public synchronized void removeFiles(String user) {
        if (root == null || user == null) return;
        File[] dirs = new File(root, "containers").listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                try {
                    String id = new String(read(new File(dir, "id")), StandardCharsets.UTF_8);
                    if (id.endsWith(user)) {
                        deleteTree(dir);
                    }
                } catch (IOException ignored) {
                    // a container without its id is left alone
                }
            }
        }
        removeFilesEx(user);
    }

    // ---- asymmetric, symmetric, digests ---------------------------------------------------

    public byte[][] asymmEncrypt(byte[] input, byte[] pemCert) {
        try {
            PublicKey key = parseCert(pemCert).getPublicKey();
            Cipher c = Cipher.getInstance(asymmName(key), BC);
            c.init(Cipher.ENCRYPT_MODE, key, RANDOM);
            return ok(c.doFinal(input));
        } catch (GeneralSecurityException e) {
            return fail(ERR_FAIL);
        }
    }

    public synchronized byte[][] asymmDecrypt(String identity, String pin, byte[] input) {
        if (root == null) return fail(ERR_NOT_INITIALIZED);
        try {
            PrivateKey key = privateKey(identity, pin);
            PublicKey pub = KeyFactory.getInstance(key.getAlgorithm(), BC)
                    .generatePublic(new X509EncodedKeySpec(read(new File(container(identity), "pub"))));
            Cipher c = Cipher.getInstance(asymmName(pub), BC);
            c.init(Cipher.DECRYPT_MODE, key);
            return ok(c.doFinal(input));
        } catch (SuiteError e) {
            return fail(e.code);
        } catch (GeneralSecurityException | IOException e) {
            return fail(ERR_FAIL);
        }
    }

    public byte[][] symmCompute(byte[] key, byte[] iv, byte[] input, int algId, boolean isEncrypt) {
        String cipher = (algId & 0xF000) == 0x1000 ? "AES" : "SM4";
        String mode;
        switch (algId & 0xF) {
            case 1: mode = "/ECB/PKCS7Padding"; break;
            case 2: mode = "/CBC/PKCS7Padding"; break;
            case 3: mode = "/CFB/NoPadding"; break;
            case 4: mode = "/OFB/NoPadding"; break;
            case 5: mode = "/CTR/NoPadding"; break;
            default: return fail(ERR_INVALID_PARAM);
        }
        try {
            Cipher c = Cipher.getInstance(cipher + mode, BC);
            SecretKeySpec k = new SecretKeySpec(key, cipher);
            if ((algId & 0xF) == 1) {
                c.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, k);
            } else {
                c.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, k, new IvParameterSpec(iv));
            }
            return ok(c.doFinal(input));
        } catch (java.security.InvalidKeyException e) {
            return fail(ERR_INVALID_KEY_SIZE);
        } catch (GeneralSecurityException e) {
            return fail(ERR_INVALID_INPUT);
        }
    }

    /** AES-GCM (0x1406) or AES-CCM (0x1407), 16-byte tag appended to the ciphertext. */
    public byte[][] symmComputeEx(byte[] key, byte[] iv, byte[] aad, byte[] input, int algId, boolean isEncrypt) {
        String name = algId == 0x1406 ? "AES/GCM/NoPadding" : algId == 0x1407 ? "AES/CCM/NoPadding" : null;
        if (name == null) return fail(ERR_INVALID_PARAM);
        try {
            Cipher c = Cipher.getInstance(name, BC);
            c.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(128, iv));
            if (aad != null && aad.length > 0) {
                c.updateAAD(aad);
            }
            return ok(c.doFinal(input));
        } catch (java.security.InvalidKeyException e) {
            return fail(ERR_INVALID_KEY_SIZE);
        } catch (GeneralSecurityException e) {
            return fail(ERR_INVALID_INPUT);
        }
    }

    public byte[][] generateSymmKey(int length) {
        byte[] key = new byte[length];
        RANDOM.nextBytes(key);
        return ok(key);
    }

    public byte[][] sm3Compute(byte[] input) {
        try {
            return ok(MessageDigest.getInstance("SM3", BC).digest(input));
        } catch (GeneralSecurityException e) {
            return fail(ERR_FAIL);
        }
    }

    public byte[][] cmacCompute(byte[] key, byte[] input) {
        try {
            Mac mac = Mac.getInstance("AESCMAC", BC);
            mac.init(new SecretKeySpec(key, "AES"));
            return ok(mac.doFinal(input));
        } catch (java.security.InvalidKeyException e) {
            return fail(ERR_INVALID_KEY_SIZE);
        } catch (GeneralSecurityException e) {
            return fail(ERR_FAIL);
        }
    }

    // ---- ECDH ----------------------------------------------------------------------------------

    /** A new temporary key pair; answers its public key (X.509). */
    public synchronized byte[][] generateECCTempKeyPair(int algId) {
        try {
            tempCurve = algId == 0 ? "sm2p256v1" : "prime256v1";
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
            g.initialize(new ECGenParameterSpec(tempCurve), RANDOM);
            tempKeyPair = g.generateKeyPair();
            return ok(tempKeyPair.getPublic().getEncoded());
        } catch (GeneralSecurityException e) {
            return fail(ERR_FAIL);
        }
    }

    public synchronized void destroyECCTempKeyPair() {
        tempKeyPair = null;
    }

    /** The shared point d * Q of the temporary key and the sender's key: its x and y. */
    public synchronized byte[][] ecdhReceiver(byte[] senderPublicKey) {
        if (tempKeyPair == null) return fail(ERR_KEYPAIR_BROKEN);
        try {
            ECPublicKey pub = (ECPublicKey) KeyFactory.getInstance("EC", BC)
                    .generatePublic(new X509EncodedKeySpec(senderPublicKey));
            ECNamedCurveParameterSpec spec = ECNamedCurveTable.getParameterSpec(tempCurve);
            org.bouncycastle.math.ec.ECPoint q = spec.getCurve().createPoint(pub.getW().getAffineX(), pub.getW().getAffineY());
            BigInteger d = ((ECPrivateKey) tempKeyPair.getPrivate()).getD();
            org.bouncycastle.math.ec.ECPoint s = q.multiply(d).normalize();
            return new byte[][]{OK.getBytes(StandardCharsets.UTF_8), fixed(s.getAffineXCoord().toBigInteger()),
                    fixed(s.getAffineYCoord().toBigInteger())};
        } catch (GeneralSecurityException | RuntimeException e) {
            return fail(ERR_INVALID_INPUT);
        }
    }

    public byte[][] eccEncodePublicKey(int algId, byte[] x, byte[] y) {
        try {
            ECNamedCurveParameterSpec spec = ECNamedCurveTable.getParameterSpec(algId == 0 ? "sm2p256v1" : "prime256v1");
            org.bouncycastle.math.ec.ECPoint p = spec.getCurve().createPoint(new BigInteger(1, x), new BigInteger(1, y));
            return ok(KeyFactory.getInstance("EC", BC).generatePublic(new ECPublicKeySpec(p, spec)).getEncoded());
        } catch (GeneralSecurityException | RuntimeException e) {
            return fail(ERR_INVALID_INPUT);
        }
    }

    public byte[][] eccDecodePublicKey(byte[] x509PublicKey) {
        try {
            ECPublicKey pub = (ECPublicKey) KeyFactory.getInstance("EC", BC)
                    .generatePublic(new X509EncodedKeySpec(x509PublicKey));
            byte[] out = new byte[64];
            System.arraycopy(fixed(pub.getW().getAffineX()), 0, out, 0, 32);
            System.arraycopy(fixed(pub.getW().getAffineY()), 0, out, 32, 32);
            return ok(out);
        } catch (GeneralSecurityException | ClassCastException e) {
            return fail(ERR_INVALID_INPUT);
        }
    }

    // ---- secure files --------------------------------------------------------------------------

    public synchronized int writeFile(String fileName, byte[] data) {
        return writeSealed(new File(new File(root == null ? new File(".") : root, "files"), hex(fileName)), data);
    }

    public synchronized byte[][] readFile(String fileName) {
        return readSealed(root == null ? null : new File(new File(root, "files"), hex(fileName)));
    }

    public synchronized int deleteFile(String fileName) {
        return delete(root == null ? null : new File(new File(root, "files"), hex(fileName)));
    }

    public synchronized int checkFile(String fileName) {
        if (root == null) return code(ERR_NOT_INITIALIZED);
        return new File(new File(root, "files"), hex(fileName)).isFile() ? 0 : code(ERR_FILE_NOT_EXISTS);
    }

    public synchronized int writeFileEx(String userKey, String fileName, byte[] data) {
        return writeSealed(root == null ? null : new File(userDir(userKey), hex(fileName)), data);
    }

    public synchronized byte[][] readFileEx(String userKey, String fileName) {
        return readSealed(root == null ? null : new File(userDir(userKey), hex(fileName)));
    }

    public synchronized int deleteFileEx(String userKey, String fileName) {
        return delete(root == null ? null : new File(userDir(userKey), hex(fileName)));
    }

    public synchronized void removeFilesEx(String userKey) {
        if (root != null && userKey != null) {
            deleteTree(userDir(userKey));
        }
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static final class SuiteError extends Exception {
        final String code;

        SuiteError(String code) {
            this.code = code;
        }
    }

    private PrivateKey privateKey(String identity, String pin) throws SuiteError {
        File dir = container(identity);
        File keyFile = new File(dir, "key");
        if (!keyFile.isFile()) throw new SuiteError(ERR_CONTAINER_NOT_EXISTS);
        byte[] pkcs8;
        try {
            pkcs8 = open(pinKey(identity, pin), read(keyFile));
        } catch (GeneralSecurityException e) {
            throw new SuiteError(ERR_PIN_INCORRECT);
        } catch (IOException e) {
            throw new SuiteError(ERR_FILE_OPERATION);
        }
        for (String alg : new String[]{"EC", "RSA"}) {
            try {
                return KeyFactory.getInstance(alg, BC).generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
            } catch (GeneralSecurityException ignored) {
                // try the next algorithm
            }
        }
        throw new SuiteError(ERR_KEYPAIR_BROKEN);
    }

    private static KeyPair newKeyPair(int algId) throws GeneralSecurityException {
        KeyPairGenerator g;
        switch (algId) {
            case 0: g = KeyPairGenerator.getInstance("EC", BC); g.initialize(new ECGenParameterSpec("sm2p256v1"), RANDOM); break;
            case 1: g = KeyPairGenerator.getInstance("RSA", BC); g.initialize(2048, RANDOM); break;
            case 2: g = ec("prime192v1"); break;
            case 3: g = ec("secp224r1"); break;
            case 4: g = ec("prime256v1"); break;
            case 5: g = ec("secp384r1"); break;
            case 6: g = ec("secp521r1"); break;
            default: throw new GeneralSecurityException("unknown key algorithm " + algId);
        }
        return g.generateKeyPair();
    }

    private static KeyPairGenerator ec(String curve) throws GeneralSecurityException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
        g.initialize(new ECGenParameterSpec(curve), RANDOM);
        return g;
    }

    private static String signatureName(int algId) throws GeneralSecurityException {
        switch (algId) {
            case 0: return "SHA1withRSA";
            case 1: return "SHA256withRSA";
            case 2: return "SM3withSM2";
            case 3: return "SHA1withECDSA";
            case 4: return "SHA256withECDSA";
            default: throw new GeneralSecurityException("unknown signature algorithm " + algId);
        }
    }

    private static String asymmName(PublicKey key) {
        if ("RSA".equals(key.getAlgorithm())) return "RSA/ECB/PKCS1Padding";
        String params = String.valueOf(((ECPublicKey) key).getParams());
        return params.contains("sm2") ? "SM2" : "ECIES";
    }

    private static X509Certificate parseCert(byte[] pemOrDer) throws GeneralSecurityException {
        if (pemOrDer == null) throw new GeneralSecurityException("no certificate");
        return (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                .generateCertificate(new ByteArrayInputStream(pemOrDer));
    }

    private static List<X509Certificate> parseCerts(byte[] pem) throws GeneralSecurityException {
        Collection<? extends java.security.cert.Certificate> all = CertificateFactory.getInstance("X.509", BC)
                .generateCertificates(new ByteArrayInputStream(pem));
        List<X509Certificate> out = new ArrayList<>();
        for (java.security.cert.Certificate c : all) out.add((X509Certificate) c);
        return out;
    }

    private static String pem(Object o) {
        StringWriter w = new StringWriter();
        try (JcaPEMWriter pw = new JcaPEMWriter(w)) {
            pw.writeObject(o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return w.toString();
    }

    private File container(String identity) {
        return new File(new File(root, "containers"), hex(identity));
    }

    private File userDir(String userKey) {
        return new File(new File(root, "user"), hex(userKey));
    }

    private byte[] pinKey(String identity, String pin) {
        return sha256(("pin:" + identity + ":" + pin).getBytes(StandardCharsets.UTF_8));
    }

    private int writeSealed(File f, byte[] data) {
        if (root == null) return code(ERR_NOT_INITIALIZED);
        if (data == null) return code(ERR_INVALID_PARAM);
        try {
            f.getParentFile().mkdirs();
            write(f, seal(fileKey, data));
            return 0;
        } catch (IOException | GeneralSecurityException e) {
            return code(ERR_FILE_OPERATION);
        }
    }

    private byte[][] readSealed(File f) {
        if (root == null) return fail(ERR_NOT_INITIALIZED);
        if (!f.isFile()) return fail(ERR_FILE_NOT_EXISTS);
        try {
            return ok(open(fileKey, read(f)));
        } catch (IOException | GeneralSecurityException e) {
            return fail(ERR_FILE_OPERATION);
        }
    }

    private int delete(File f) {
        if (root == null) return code(ERR_NOT_INITIALIZED);
        if (!f.isFile()) return code(ERR_FILE_NOT_EXISTS);
        return f.delete() ? 0 : code(ERR_FILE_OPERATION);
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) deleteTree(c);
        }
        f.delete();
    }

    /** AES-GCM: 12-byte nonce || ciphertext with tag. */
    private static byte[] seal(byte[] key, byte[] plain) throws GeneralSecurityException {
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] body = c.doFinal(plain);
        byte[] out = new byte[12 + body.length];
        System.arraycopy(nonce, 0, out, 0, 12);
        System.arraycopy(body, 0, out, 12, body.length);
        return out;
    }

    private static byte[] open(byte[] key, byte[] sealed) throws GeneralSecurityException {
        if (sealed.length < 28) throw new GeneralSecurityException("too short");
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        return c.doFinal(sealed, 12, sealed.length - 12);
    }

    private static byte[] sha256(byte[] in) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(in);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(String name) {
        StringBuilder sb = new StringBuilder();
        for (byte b : sha256(String.valueOf(name).getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static byte[] fixed(BigInteger v) {
        byte[] b = v.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, 32 - n, n);
        return out;
    }

    private static void write(File f, byte[] data) throws IOException {
        Files.write(f.toPath(), data);
    }

    private static byte[] read(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }

    private static byte[][] ok(byte[] data) {
        return new byte[][]{OK.getBytes(StandardCharsets.UTF_8), data};
    }

    private static byte[][] fail(String code) {
        return new byte[][]{code.getBytes(StandardCharsets.UTF_8), null};
    }

    private static int code(String code) {
        return Integer.parseInt(code);
    }
}
