/*
 * Builds TLS client material. getCertificate turns exported bytes into certificate objects, and
 * getTrustManager turns a chain into an X509TrustManager. getSSLContext uses both, together with
 * the suite's exported private key, to make an SSLContext. The class keeps no state between calls,
 * and each method reports failure by returning null.
 */
package com.calleza.security.tool;

import com.calleza.security.SecuritySuiteSDK;
import com.calleza.security.struct.Certificate;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Mutual-TLS material from the security suite: the trusted chain, and an SSL context that
 * presents the key container's certificate and private key.
 */
public class KeyStoreUtils {

    /** The certificates of a PEM (or DER) chain; null when it can't be read. */
    public java.security.cert.Certificate[] getCertificate(byte[] pem) {
        if (pem == null) {
            return null;
        }
        try {
            // generateCertificates reads every certificate in the stream, so one call yields a
            // whole chain. Malformed input ends in the catch and null.
            Collection<? extends java.security.cert.Certificate> certs = java.security.cert.CertificateFactory
                    .getInstance("X.509").generateCertificates(new ByteArrayInputStream(pem));
            return certs.toArray(new java.security.cert.Certificate[0]);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Trusts the given chain; with none, the platform's trusted CAs. Null when none can be made. */
    public X509TrustManager getTrustManager(java.security.cert.Certificate[] chain) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            if (chain == null) {
                // Initialising with a null KeyStore makes the factory use the platform's default
                // trusted CAs.
                tmf.init((KeyStore) null);
            } else {
                KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
                // An empty in-memory store. Each chain certificate gets a trusted entry named ca0,
                // ca1 and so on, so their order does not matter.
                trust.load(null, null);
                for (int i = 0; i < chain.length; i++) {
                    trust.setCertificateEntry("ca" + i, chain[i]);
                }
                tmf.init(trust);
            }
            // The first X509TrustManager the factory offers is used. Any failure is printed and
            // gives null.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A TLS context with the container's key and certificate (the suite's exportSSLKey and
     * exportCertificate under alias and pin) and the given chain as trust. Null on any failure.
     */
    public SSLContext getSSLContext(java.security.cert.Certificate[] chain, String alias, String pin) {
        try {
            byte[] pkcs8 = SecuritySuiteSDK.getInstance().exportSSLKey(alias, pin);
            Certificate own = SecuritySuiteSDK.getInstance().exportCertificate(alias);
            java.security.cert.Certificate[] ownChain = getCertificate(own.getCertificate());
            if (pkcs8 == null || ownChain == null) {
                return null;
            }
            PrivateKey key = null;
            // The exported key's algorithm is not known, so EC is tried first, then RSA. The first
            // that parses wins, and key stays null if neither does.
            for (String alg : new String[]{"EC", "RSA"}) {
                try {
                    key = KeyFactory.getInstance(alg).generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
                    break;
                } catch (GeneralSecurityException ignored) {
                    // try the next algorithm
                }
            }
            if (key == null) {
                return null;
            }
            // The key entry's chain starts with the container's own certificates and then appends
            // the trust chain, so the leaf comes first, as a key entry requires.
            List<java.security.cert.Certificate> full = new ArrayList<>();
            for (java.security.cert.Certificate c : ownChain) {
                full.add(c);
            }
            if (chain != null) {
                for (java.security.cert.Certificate c : chain) {
                    full.add(c);
                }
            }
            // A null PIN becomes the empty password. The same password protects the entry and
            // unlocks it in the key manager, so both uses must match.
            char[] password = StringUtils.wrapperPIN(pin).toCharArray();
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            store.setKeyEntry(alias, key, password, full.toArray(new java.security.cert.Certificate[0]));
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the context choose its default source.
            context.init(kmf.getKeyManagers(), new TrustManager[]{getTrustManager(chain)}, null);
            return context;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
