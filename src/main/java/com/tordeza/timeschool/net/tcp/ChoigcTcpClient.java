/*
 * Static wrappers around the shared TordezaAsyncClientSSL instance that restart the connection
 * with MainApplication's current host and port, stop it, or report whether it is open.
 */
package com.tordeza.timeschool.net.tcp;

import com.tordeza.timeschool.activity.MainApplication;

/**
 * 启动、停止TCP客户端并判断连接状态
 */
public class ChoigcTcpClient {

    /**
     * Synchronized on the class together with stop, so a restart and a stop never run at the same
     * time.
     */
    public static synchronized void start() {
        TordezaAsyncClientSSL.getInstance().restartTcp(MainApplication.getServerHost(), MainApplication.getServerPort());
    }

    public static synchronized void stop() {
        TordezaAsyncClientSSL.getInstance().stopTCP();
    }

    public static boolean isOpen() {
        return TordezaAsyncClientSSL.getInstance().isOpen();
    }

}
