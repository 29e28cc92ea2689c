/*
 * Supplies the TLS socket factory, trust manager and hostname verifier for HTTPS clients, choosing
 * by the buildType string resource. "prod" pins trust to one certificate read from the app assets
 * and restricts hostnames with ProdHostnameVerifier. Every other value uses the platform's default
 * trust store and the default hostname check. The socket factory and trust manager must agree
 * because OkHttp on the JDK takes both, and getTrustManager depends on createPinnedSocketFactory
 * filling the shared pinnedTrustManager field as a side effect. The context-free methods use the
 * application from QBAppLike.
 */
package com.lorveren.live.network.ssl;

import android.content.Context;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfig {

  private static final String TAG = "HttpsSSLFactory";
  /**
   * Set only by createPinnedSocketFactory and kept for the process. It stays null if building the
   * pinned factory failed, and then getTrustManager returns null.
   */
  private static X509TrustManager pinnedTrustManager;

  /**
   * 获取https socket工厂
   * @param ctx 上下文
   */
  public static SSLSocketFactory getSocketFactory(Context ctx) {
    // In prod the factory is rebuilt, and the certificate asset re-read, on every call; only the
    // trust manager is cached.
    return "prod".equals(getBuildType(ctx))
        ? createPinnedSocketFactory(ctx) : createTrustAllSocketFactory();
  }

  /**
   * 获取socket工厂所信任的证书校验器; OkHttp on the JDK needs it beside the factory
   * @param ctx 上下文
   */
  public static X509TrustManager getTrustManager(Context ctx) {
    if (!"prod".equals(getBuildType(ctx))) {
      return SslDefaults.defaultTrustManager();
    }
    // Builds and discards a factory just to fill pinnedTrustManager. Both trust the same single
    // certificate, so pairing it with any pinned factory agrees.
    if (pinnedTrustManager == null) {
      createPinnedSocketFactory(ctx);
    }
    return pinnedTrustManager;
  }

  /**
   * 应用上下文的socket工厂, 证书校验器和域名校验器, for clients built without a context
   */
  public static SSLSocketFactory sslSocketFactory() {
    return getSocketFactory(QBAppLike.getInstance().getApplication());
  }

  public static X509TrustManager trustManager() {
    return getTrustManager(QBAppLike.getInstance().getApplication());
  }

  public static HostnameVerifier hostnameVerifier() {
    return getHostnameVerifier(QBAppLike.getInstance().getApplication());
  }

  /**
   * Any value other than exactly "prod", including a different letter case, selects the
   * default-trust path.
   */
  private static String getBuildType(Context ctx) {
    String type = ctx.getResources().getString(R.string.buildType);
    return type;
  }

  /**
   * 创建一个使用系统默认证书校验的socket工厂
   */
  private static SSLSocketFactory createTrustAllSocketFactory() {
    // Use the platform's default trust managers
    SSLSocketFactory ssfFactory = null;
    try {
      SSLContext sc = SSLContext.getInstance("TLS");
      // Null key and trust managers make the context use the platform defaults, so this factory
      // validates against the system CA store. On failure the method returns null.
      sc.init(null, null, new SecureRandom());
      ssfFactory = sc.getSocketFactory();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return ssfFactory;
  }

  /**
   * 创建一个采用CA固定方式的Socket工厂
   */
  private static SSLSocketFactory createPinnedSocketFactory(Context context) {
    try {
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      InputStream inputStream = new BufferedInputStream(context.getAssets().open("lorveren.com.cer"));
      Certificate certificate;

      // The finally block closes the asset stream even when parsing the certificate throws.
      try {
        certificate = certificateFactory.generateCertificate(inputStream);
        LogUtils.error(TAG, "getSubjectDN=" + ((X509Certificate) certificate).getSubjectDN());
        LogUtils.error(TAG, "getPublicKey=" + certificate.getPublicKey());
      } finally {
        inputStream.close();
      }

      // 创建一个包含可信任CA证书的KeyStore
      String keyStoreType = KeyStore.getDefaultType();
      KeyStore keyStore = KeyStore.getInstance(keyStoreType);
      // Loading with null creates an empty keystore, so the single "ca" entry is the only trust
      // anchor and chains not ending at that certificate are rejected.
      keyStore.load(null, null);
      keyStore.setCertificateEntry("ca", certificate);

      // 创建一个初始化的SSLContext的TrustManager。
      String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
      tmf.init(keyStore);
      pinnedTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];

      SSLContext sslContext = SSLContext.getInstance("TLS");  
      // No SecureRandom is passed, so the platform's default source is used.
      sslContext.init(null, tmf.getTrustManagers(), null);
      return sslContext.getSocketFactory();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (CertificateException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (KeyStoreException e) {
      e.printStackTrace();
    } catch (KeyManagementException e) {
      e.printStackTrace();
    }

    // Any failure, such as a missing asset, a bad certificate or an unavailable algorithm, is
    // printed, and callers then receive a null socket factory.
    return null;
  }

  /**
   * 获取https域名校验器
   * @param ctx 上下文
   */
  public static HostnameVerifier getHostnameVerifier(Context ctx) {
    // Uses the same build-type switch as the socket factory, so production pairs certificate
    // pinning with the domain restriction.
    return "prod".equals(getBuildType(ctx))
        ? createProdHostnameVerifier() : createTrustAllHostnameVerifier();
  }

  /**
   * 创建一个生产环境使用的https域名校验器
   */
  private static HostnameVerifier createProdHostnameVerifier() {
    return ProdHostnameVerifier.getInstance();
  }

  /**
   * 创建一个使用系统默认域名校验的https域名校验器
   */
  private static HostnameVerifier createTrustAllHostnameVerifier() {
    return TrustAllHostnameVerifier.getInstance();
  }

}
