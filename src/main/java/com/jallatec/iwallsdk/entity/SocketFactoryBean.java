/*
 * Carries the TLS parts an HTTPS client needs, as returned by CipherEngine.getSSLSocketFactory.
 * Each of the three fields starts null and has its own setter; nothing here checks that the
 * factory and the trust manager belong to the stored context.
 */
package com.jallatec.iwallsdk.entity;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/** What a mutual-TLS client needs: the context, its socket factory and the trust manager. */
public class SocketFactoryBean {
    private SSLContext sslContext;
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager x509TrustManager;

    public SSLContext getSslContext() {
        return sslContext;
    }

    public void setSslContext(SSLContext sslContext) {
        this.sslContext = sslContext;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public X509TrustManager getX509TrustManager() {
        return x509TrustManager;
    }

    public void setX509TrustManager(X509TrustManager x509TrustManager) {
        this.x509TrustManager = x509TrustManager;
    }
}
