package com.tordeza.timeschool.net.tcp.ssl;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Trust managers of the chat socket, used by the TLS context and again by the handshake
 * (AsyncSSLSocketWrapper). No certificate or keystore ships with the app: the server's certificate
 * must chain to one the platform trusts, and its name must match the host given at login.
 */
public class MyTrustManagerFactory {

    public static TrustManager[] getTrustManagers() throws NoSuchAlgorithmException, KeyManagementException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            factory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            throw new KeyManagementException(e);
        }
        return factory.getTrustManagers();
    }
}
