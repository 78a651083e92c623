/*
 * Implements X509TrustManager by delegation. The constructor takes the first X509TrustManager from
 * the default TrustManagerFactory, and the client, server and issuer checks all forward to it. If
 * that lookup fails, construction throws, so every instance has a delegate. The activity reference
 * is stored and used nowhere else.
 */
package com.obvolin.xuerenmusic.wxapi;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Verifies certificates with the platform's default trust manager
public class WXTrustAllManager implements X509TrustManager {
    final WXEntryActivity activity;
    private final X509TrustManager defaultManager;

    /**
     * The public no-argument form stores a null activity.
     */
    public WXTrustAllManager() throws GeneralSecurityException {
        this(null);
    }

    WXTrustAllManager(WXEntryActivity activity) throws GeneralSecurityException {
        this.activity = activity;
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default set of certificate
        // authorities.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // Only the first X509TrustManager is kept; other TrustManager types are skipped.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        // Throwing here means defaultManager is never null once construction succeeds.
        if (found == null) {
            throw new KeyStoreException("No default X509TrustManager");
        }
        this.defaultManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        defaultManager.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // Throws CertificateException when the default manager rejects the chain, and that fails
        // the TLS handshake.
        defaultManager.checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultManager.getAcceptedIssuers();
    }
}
