/*
 * Builds the platform-default TLS pieces for an OkHttp client. The socket factory is created from
 * the same trust manager that defaultTrustManager returns.
 */
package com.lorveren.live.network.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 平台默认的https配置: the system trust store and OkHttp's own hostname check, for downloads
 * from any host.
 */
public class SslDefaults {

    public static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted CA
            // certificates.
            tmf.init((KeyStore) null);
            // Takes the first trust manager and casts it to X509TrustManager; both checked
            // failures are rethrown unchecked.
            return (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory defaultSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the provider pick its default.
            sc.init(null, new TrustManager[]{defaultTrustManager()}, null);
            return sc.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier defaultHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
