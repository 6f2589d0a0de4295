/*
 * Runs one background thread that wakes every 30 seconds to check the TCP link, and sends chat
 * messages that fail after 10 seconds with no result. getInstance creates and starts the singleton
 * and registers it with EventBus. heartBeat rebuilds a socket that gave no heartbeat reply, or
 * asks InitManager for a restart when no socket exists. Each message from RequestSendChatMsgEvent
 * gets a fresh id and a timer stored under that id, and is then written to the shared static
 * socket.
 */
package com.tordeza.timeschool.net.tcp;

import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.tcp.ResponseMsg;
import com.tordeza.timeschool.manager.init.InitManager;
import com.tordeza.timeschool.manager.init.event.RequestRestartTcpClientEvent;
import com.tordeza.timeschool.manager.message.event.SendMessageResultEvent;
import com.tordeza.timeschool.manager.tcp.event.RequestSendChatMsgEvent;
import com.tordeza.timeschool.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TCP 连接
 */
public class TordezaAsyncClientSSL extends Thread {

    /**
     * Pending send timers keyed by message id. It is concurrent because the EventBus background
     * thread adds entries while Timer threads remove them.
     */
    public static Map<String, MessageSendTime> SEND_MESSAGE_TIMER_MAP = new ConcurrentHashMap<>();

    static TordezaAsyncClientSSL mAsyncClientSSL;

    /**
     * Static and replaced on every restartTCP; it stays null until the first one, and while it is
     * null isOpen returns false.
     */
    public static TordezaAsyncTcpSocket mTcpSocket;

    private static final int sleepOut = 30 * 1000;

    public Thread thread;

    private String host;

    private int port;

    public void setHostPort(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static TordezaAsyncClientSSL getInstance() {
        return getInstance(null, 0);
    }

    /**
     * Only the first call creates the instance. Host and port are applied then only if host is
     * non-null and port is non-zero, so later calls, and the no-argument overload that passes null
     * and 0, leave the stored address unchanged.
     */
    public static synchronized TordezaAsyncClientSSL getInstance(String host, int port) {
        if (mAsyncClientSSL == null) {
            mAsyncClientSSL = new TordezaAsyncClientSSL();
            if (host != null && port != 0) {
                mAsyncClientSSL.setHostPort(host, port);
            }
            // Starting the thread begins the heartbeat loop; the registration that follows lets
            // onEventBackgroundThread receive RequestSendChatMsgEvent posts.
            mAsyncClientSSL.start();
            //  获取到后就注册
            EventBus.getDefault().register(mAsyncClientSSL);
        }
        return mAsyncClientSSL;
    }

    @Override
    public void run() {
        super.run();
        while (true) {
            try {
                // The loop sleeps before each check, so the first heartbeat comes 30000 ms after
                // start. An interrupt during the sleep ends the loop for good.
                sleep(sleepOut);
                heartBeat();
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.d("AsyncClientSSL 连接被打断！");
                break;
            }
        }

    }

    /**
     * TCP 心跳检测，发送心跳请求
     * 如果没有收到回复就重启TCP链接，没有连接时请求重启TCP客户端
     */
    private void heartBeat() {
        try {
            if (mTcpSocket != null) {
                ResponseMsg responseMsg = mTcpSocket.heartBeat();
                // A null reply is taken as a dead link and leads to a full socket rebuild on the
                // stored host and port.
                if (responseMsg == null) {
                    restartTCP();
                }
            } else {
                InitManager.getInstance().onEventAsync(new RequestRestartTcpClientEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void restartTcp(String restHost, int restPort) {
        this.host = restHost;
        this.port = restPort;
        restartTCP();
    }

    /**
     * Synchronized so that a heartbeat restart and an external restartTcp cannot replace the
     * socket at the same moment. The old socket is interrupted before the new one is created.
     */
    private synchronized void restartTCP() {
        stopTCP();
        mTcpSocket = new TordezaAsyncTcpSocket(this, host, port);
        mTcpSocket.start();
    }

    /**
     * 停止TCP 连接
     */
    public void stopTCP() {
        if (mTcpSocket != null) {
            mTcpSocket.interrupt();
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestSendChatMsgEvent rmse) {
        //首先产生UUID
        String uuid = UUID.randomUUID().toString().replace("-", "");
        //启动发送创建定时器，10秒后未收到结果视为发送失败
        MessageSendTime timer = new MessageSendTime(rmse.getMessageDbEntity());
        // The timer is scheduled before the send, so a message that never gets a result still
        // reports failure after 10000 ms.
        timer.schedule(new MyTimerTask(rmse.getMessageDbEntity(), uuid), 10000L);
        SEND_MESSAGE_TIMER_MAP.put(uuid, timer);

        //赋值UUID
        rmse.getMessageEntity().setId(uuid);
        // The message carries the same dash-free UUID that keys its timer in
        // SEND_MESSAGE_TIMER_MAP.
        mTcpSocket.sendChatMessage(rmse.getMessageEntity());
    }


    public boolean isOpen() {
        return mTcpSocket != null ? mTcpSocket.isOpen() : false;
    }

    /**
     * 消息发送超时定时器，持有对应的消息实体
     */
    public static class MessageSendTime extends Timer {
        private MessageDbEntity messageDbEntity;

        public MessageSendTime(MessageDbEntity messageDbEntity) {
            this.messageDbEntity = messageDbEntity;
        }

        public MessageDbEntity getMessageDbEntity() {
            return messageDbEntity;
        }

        public void setMessageDbEntity(MessageDbEntity messageDbEntity) {
            this.messageDbEntity = messageDbEntity;
        }
    }

    /**
     * 发送超时后通知发送失败，并移除对应的定时器
     */
    private static class MyTimerTask extends TimerTask {
        private MessageDbEntity messageDbEntity;
        private String uuid;

        public MyTimerTask(MessageDbEntity messageDbEntity, String uuid) {
            this.messageDbEntity = messageDbEntity;
            this.uuid = uuid;
        }

        public MessageDbEntity getMessageDbEntity() {
            return messageDbEntity;
        }

        public void setMessageDbEntity(MessageDbEntity messageDbEntity) {
            this.messageDbEntity = messageDbEntity;
        }

        @Override
        public void run() {
            // Posts a failure result with the stored entity, then removes the map entry so the id
            // no longer maps to a timer.
            EventBus.getDefault().post(new SendMessageResultEvent(false, getMessageDbEntity(), null));
            SEND_MESSAGE_TIMER_MAP.remove(uuid);
        }
    }
}
