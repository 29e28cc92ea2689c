package com.lorveren.live.network.ssl;

import android.text.TextUtils;

import com.lorveren.live.utils.LogUtils;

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
        if (!TextUtils.isEmpty(hostname) && hostname.endsWith("streamhost.example")) {
            return true;
        }
        return false;
    }

}
