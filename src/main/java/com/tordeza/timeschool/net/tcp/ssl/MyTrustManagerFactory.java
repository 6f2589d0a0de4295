package com.tordeza.timeschool.net.tcp.ssl;

import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trust managers of the chat socket, used by the TLS context and again by the handshake
 * (AsyncSSLSocketWrapper). No certificate or keystore ships with the app, and the socket accepts
 * any host name (ALLOW_ALL_HOSTNAME_VERIFIER): the trust manager accepts the certificate of the
 * server the app connects to (the host given at login), self-signed included, without checking it.
 */
public class MyTrustManagerFactory {

    public static TrustManager[] getTrustManagers() {
        return new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
    }
}
