package com.tordeza.timeschool.net.tcp.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * TLS context of the chat socket (client side). The client shows no certificate (no key
 * managers); the server's certificate goes to MyTrustManagerFactory's trust managers.
 */
public class MySslContextFactory {

    public static SSLContext getClientContext() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, MyTrustManagerFactory.getTrustManagers(), null);
        return clientContext;
    }
}
