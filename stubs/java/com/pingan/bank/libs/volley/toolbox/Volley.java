/* Stand-in for the Ping An bank SDK's relocated Volley fork (com.pingan.bank.libs.volley), which no registry serves: hands on to the served Volley 1.2.1 (com.android.volley). */
package com.pingan.bank.libs.volley.toolbox;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.RequestQueue;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Volley {

    /**
     * A queue on the served Volley. HTTPS connections are pinned to PAVolley's server public key
     * (after the platform's own certificate checks) unless PAVolley.init turned on SSL debugging.
     */
    public static RequestQueue newRequestQueue(Context context) {
        SSLSocketFactory factory = PAVolley.isSSL_DEBUG() ? null : pinnedSocketFactory(PAVolley.getSslPubKey());
        return new RequestQueue(com.android.volley.toolbox.Volley.newRequestQueue(context,
                new HurlStack(null, factory)));
    }

    private static SSLSocketFactory pinnedSocketFactory(final String pubKeyHex) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    found = (X509TrustManager) tm;
                }
            }
            final X509TrustManager platform = found;
            X509TrustManager pinned = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platform.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platform.checkServerTrusted(chain, authType);
                    for (X509Certificate cert : chain) {
                        if (toHex(cert.getPublicKey().getEncoded()).equalsIgnoreCase(pubKeyHex)) {
                            return;
                        }
                    }
                    throw new CertificateException("Server public key does not match the pinned key");
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return platform.getAcceptedIssuers();
                }
            };
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[]{pinned}, null);
            return ssl.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
