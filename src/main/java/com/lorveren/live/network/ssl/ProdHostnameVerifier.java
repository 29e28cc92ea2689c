/*
 * Stateless singleton hostname check for production. It accepts a hostname only if it is
 * non-empty, is streamhost.example or one of its subdomains, and also passes OkHttp's standard
 * check against the session certificate. Every hostname is logged before the decision.
 */
package com.lorveren.live.network.ssl;

import android.text.TextUtils;

import com.lorveren.live.utils.LogUtils;

import okhttp3.internal.tls.OkHostnameVerifier;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class ProdHostnameVerifier implements HostnameVerifier {

    private static final ProdHostnameVerifier instance = new ProdHostnameVerifier();

    private ProdHostnameVerifier() {
    }

    public static HostnameVerifier getInstance() {
        return instance;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        LogUtils.error("HttpsSSLFactory", "hostname:"+hostname);
        // The leading dot in the suffix test keeps look-alikes out: "a.streamhost.example" passes
        // while "xstreamhost.example" fails.
        if (!TextUtils.isEmpty(hostname)
                && (hostname.equals("streamhost.example") || hostname.endsWith(".streamhost.example"))
                && OkHostnameVerifier.INSTANCE.verify(hostname, session)) {
            return true;
        }
        return false;
    }

}
