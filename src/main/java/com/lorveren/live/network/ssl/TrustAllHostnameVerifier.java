/*
 * Singleton hostname verifier for non-prod builds that delegates every check to
 * HttpsURLConnection's default verifier. It fetches the default on each call, so a later change to
 * that default takes effect.
 */
package com.lorveren.live.network.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier {

    private static final TrustAllHostnameVerifier instance = new TrustAllHostnameVerifier();

    private TrustAllHostnameVerifier() {
    }

    public static HostnameVerifier getInstance() {
        return instance;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
