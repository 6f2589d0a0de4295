/*
 * Runs one TLS connection to the chat server on top of AndroidAsync, and reports what happens
 * through EventBus and two blocking queues. Starting the thread calls setup, which starts a
 * non-blocking connect. When the connect completes, the code runs a TLS handshake, installs read,
 * close and end callbacks, and sends an authentication request. Incoming bytes are buffered until
 * a delimiter arrives, then split into messages and passed to callBackMsg. callBackMsg posts
 * events, settles send timers in TordezaAsyncClientSSL.SEND_MESSAGE_TIMER_MAP, or queues heartbeat
 * replies for heartBeat. Most callbacks first check that TordezaAsyncClientSSL.mTcpSocket is still
 * this instance, so a replaced connection ignores late events.
 */
package com.tordeza.timeschool.net.tcp;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.tcp.ChatMessageEntity;
import com.tordeza.timeschool.entity.tcp.MessageEntity;
import com.tordeza.timeschool.entity.tcp.NoticeMsgEntity;
import com.tordeza.timeschool.entity.tcp.RequestMsg;
import com.tordeza.timeschool.entity.tcp.ResponseMsg;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.manager.init.event.ResponseForcedLogoutEvent;
import com.tordeza.timeschool.manager.message.event.ReceiveMessageEvent;
import com.tordeza.timeschool.manager.message.event.SendMessageResultEvent;
import com.tordeza.timeschool.manager.tcp.event.AuthSuccessEvent;
import com.tordeza.timeschool.net.tcp.ssl.MySslContextFactory;
import com.tordeza.timeschool.net.tcp.ssl.MyTrustManagerFactory;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.MessageUtils;
import com.google.gson.Gson;
import com.koushikdutta.async.AsyncSSLSocket;
import com.koushikdutta.async.AsyncSSLSocketWrapper;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.Util;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.ConnectCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.future.Cancellable;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.greenrobot.eventbus.EventBus;

public class TordezaAsyncTcpSocket extends Thread {
    InetSocketAddress mSocketAddress;
    AsyncSocket mSocket;
    Cancellable mCancellable;
    TordezaAsyncClientSSL asyncClientSSL;
    private String host;
    private int port;
    /**
     * Gets false when setup fails or the handshake fails, and true when the server answers the
     * auth request with a success code.
     */
    private BlockingQueue<Boolean> mStarting = new LinkedBlockingQueue<Boolean>();
    /**
     * Filled by callBackMsg with heartbeat replies and drained by heartBeat.
     */
    private BlockingQueue<ResponseMsg> mReceiveBeatQueue = new LinkedBlockingQueue<ResponseMsg>();
    /**
     * Seconds that heartBeat waits for a reply.
     */
    private static final int sendHartBateTimeOut = 15;

    public TordezaAsyncTcpSocket(TordezaAsyncClientSSL asyncClientSSL, String host, int port) {
        this.host = host;
        this.port = port;
        this.asyncClientSSL = asyncClientSSL;
    }

    /**
     * connectSocket returns at once, and the outcome arrives later in the callback. The
     * Cancellable is kept so that interrupt can abort a connect that is still pending.
     */
    private void setup() {
        try {
            mSocketAddress = new InetSocketAddress(host, port);
            ConnectCallback mConnectCallback = new ConnectCallback() {

                @Override
                public void onConnectCompleted(Exception ex, final AsyncSocket socket) {
                    try {
                        handleConnectCompleted(ex, socket);
                    } catch (NoSuchAlgorithmException nsae) {
                        nsae.printStackTrace();
                        TordezaAsyncTcpSocket.this.interrupt();
                        throw new RuntimeException(nsae);
                    } catch (KeyManagementException ke) {
                        ke.printStackTrace();
                        TordezaAsyncTcpSocket.this.interrupt();
                        throw new RuntimeException(ke);
                    }
                }
            };
            mCancellable = AsyncServer.getDefault().connectSocket(mSocketAddress, mConnectCallback);
        } catch (Exception e) {
            try {
                mStarting.put(false);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            LogUtil.d("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!>>TCP启动失败");
            e.printStackTrace();
        }
    }

    private void handleConnectCompleted(Exception ex, final AsyncSocket socket) throws NoSuchAlgorithmException, KeyManagementException {


        // A failed TCP connect is only logged here. The handshake runs only on a connected socket.
        if (ex != null) {
            ex.printStackTrace();
        } else {
            SSLEngine mSSLEngine = MySslContextFactory.getClientContext().createSSLEngine();
            TrustManager[] mTrustManagers = MyTrustManagerFactory.getTrustManagers();
            HostnameVerifier mHostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

            // The host and port are passed for the TLS session and the hostname check. The true
            // argument runs the engine in client mode.
            AsyncSSLSocketWrapper.handshake(socket, host, port,
                    mSSLEngine, mTrustManagers, mHostnameVerifier, true,
                    new AsyncSSLSocketWrapper.HandshakeCallback() {
                        @Override
                        public void onHandshakeCompleted(Exception ex, AsyncSSLSocket socket) {
                            // A handshake that succeeds after this instance has been replaced
                            // closes its socket without storing it. This keeps two connections
                            // from being live at once.
                            if (ex == null && TordezaAsyncClientSSL.mTcpSocket != TordezaAsyncTcpSocket.this) {
                                socket.close();
                                return;
                            }
                            // Stored before the error check, so sendMessage and isOpen use the
                            // socket passed to this callback.
                            mSocket = socket;
                            if (ex != null) {
                                LogUtil.d("！！！！！！！！！！！！！！！！！！！>>TCP连接失败");
                                ex.printStackTrace();
                                try {
                                    mStarting.put(false);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                LogUtil.d("------------------>>TCP连接成功");
                                socket.setDataCallback(new DataCallback() {
                                    // Holds bytes after the last delimiter from one read to the
                                    // next, so a message split across packets is completed by
                                    // later data.
                                    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

                                    @Override
                                    public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {

                                        // Drops data from a socket other than the stored one, or
                                        // from a connection that is no longer current.
                                        if (socket != mSocket || TordezaAsyncClientSSL.mTcpSocket != TordezaAsyncTcpSocket.this) {
                                            return;
                                        }

                                        byte[] data = bb.getAllByteArray();
                                        pending.write(data, 0, data.length);
                                        // The whole buffer is decoded with the platform default
                                        // charset on each read, so the last delimiter can be found
                                        // in text.
                                        byte[] all = pending.toByteArray();
                                        String buffered = new String(all);
                                        int end = buffered.lastIndexOf(MessageUtils.LINE_DELIMITER);
                                        // No complete message yet, so all bytes stay buffered.
                                        if (end < 0) {
                                            return;
                                        }
                                        // Re-encodes the text up to and including the last
                                        // delimiter to count the raw bytes it used. For example,
                                        // with 10 ASCII bytes where the last delimiter ends after
                                        // byte 7, consumed is 7, and bytes 7 to 9 stay in pending.
                                        int consumed = buffered.substring(0, end + MessageUtils.LINE_DELIMITER.length()).getBytes().length;
                                        pending.reset();
                                        pending.write(all, consumed, all.length - consumed);
                                        // Any earlier delimiters inside this prefix separate
                                        // several messages that arrived together. Empty pieces
                                        // from adjacent delimiters are skipped.
                                        String msg = buffered.substring(0, end);
                                        if (msg != null && !"".equals(msg)) {
                                            String[] msgs = msg.split(MessageUtils.LINE_DELIMITER);//分包处理
                                            for (String mg : msgs) {
                                                if (mg != null && !"".equals(mg)) {
                                                    LogUtil.d("[Client] Received Message 收到新的消息++++++++++++++++++" + mg);
                                                    try {
                                                        // Each message is handled on its own, so one that
                                                        // fails does not stop the rest of the batch.
                                                        callBackMsg(mg);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }
                                        }
                                    }
                                });
                                // Both close and end lead to interrupt, so teardown can run more
                                // than once for one connection.
                                socket.setClosedCallback(new CompletedCallback() {//关闭事件回调
                                    @Override
                                    public void onCompleted(Exception ex) {
                                        LogUtil.d("！！！！！！！！！！>>TCP连接已经关闭");
                                        if (ex != null) {
                                            ex.printStackTrace();
                                        }
                                        TordezaAsyncTcpSocket.this.interrupt();
                                    }
                                });

                                socket.setEndCallback(new CompletedCallback() {//结束事件回调
                                    @Override
                                    public void onCompleted(Exception ex) {
                                        LogUtil.d("！！！！！！！！！！！！>>TCP连接已经结束");
                                        if (ex != null) {
                                            ex.printStackTrace();
                                        }
                                        TordezaAsyncTcpSocket.this.interrupt();
                                    }
                                });
                                // Sent only after the callbacks are installed, so the auth reply
                                // is read by the data callback.
                                auth(MainApplication.getUser_2().getUid() + "", MainApplication.getUser_2().getToken());//发送身份验证
                            }
                        }
                    }
            );

        }
    }


    /**
     * Logs whether an asynchronous write finished, labelled with the text given at construction.
     */
    static class MyCompletedCallback implements CompletedCallback {

        String msg;

        public MyCompletedCallback(String msg) {
            this.msg = msg;
        }

        @Override
        public void onCompleted(Exception ex) {

            if (ex != null) {
                ex.printStackTrace();
                LogUtil.d("[Client] Send message error!  >>" + this.msg);
            } else {
                LogUtil.d("[Client] Send message successfully!  >>" + this.msg);
            }
        }
    }

    /**
     * Wraps the message in a one-entry JSON object keyed by its type's group code as a string,
     * then adds the delimiter. Exceptions propagate to sendMessage, which logs them.
     */
    public String messageEntity2String(MessageEntity message) throws Exception {
        Map<String, MessageEntity> map = new HashMap<String, MessageEntity>();
        map.put(String.valueOf((TordezaType.valueOf(message.getType()).getGroup().code())), message);
        String csq = new Gson().toJson(map);
        StringBuffer sBuff = new StringBuffer(csq).append(MessageUtils.LINE_DELIMITER);
        return sBuff.toString();
    }

    public void sendMessage(final MessageEntity message) {
        // Sends nothing until a handshake callback has stored a socket.
        if (mSocket != null) {
            try {

                String msg = messageEntity2String(message);
                // 身份验证消息含 token，不写入日志
                String logMsg = message.getType() == TordezaType.CLIENT_AUTH.code() ? "[auth request]" : msg;
                // The write is asynchronous, and its result is only logged through
                // MyCompletedCallback.
                Util.writeAll(mSocket, msg.getBytes(), new MyCompletedCallback(logMsg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sets the thread's interrupt flag, cancels any pending connect and closes the socket. Each
     * step catches its own exception, so a failure in one does not skip the other.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        LogUtil.d("------------------>>interrupt TCP连接已被打断");

        if (mCancellable != null) {
            try {
                mCancellable.cancel();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(e);
            }
        }
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(e);
        }
    }

    /**
     * Sends the server a CLIENT_MESSAGE_RECEIVED request carrying the given message ID.
     */
    public void callServerMsgReceived(String msgId) {
        LogUtil.d("现在反馈给服务器消息已经收到：消息ID---------->>> " + msgId);
        RequestMsg requestMsg = new RequestMsg();
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("msgId", msgId);
        requestMsg.setData(data);
        requestMsg.setType(TordezaType.CLIENT_MESSAGE_RECEIVED.code());
        sendMessage(requestMsg);
    }

    /**
     * 发送聊天消息
     */
    public void sendChatMessage(final MessageEntity message) {
        sendMessage(message);
    }

    /**
     * 发送身份验证
     */
    private boolean auth(String uid, String token) {
        // Always returns true once the request is queued. The real outcome arrives later as a
        // CLIENT_AUTH response in callBackMsg.
        LogUtil.d("------------------>>TCP连接开发发送身份验证");
        RequestMsg requestMsg = new RequestMsg();
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("uid", uid);

        data.put("token", token);
        data.put("terminal", MainApplication.TERMINAL);
        requestMsg.setData(data);
        requestMsg.setType(TordezaType.CLIENT_AUTH.code());
        sendMessage(requestMsg);
        return true;

    }


    /**
     * Parses one framed message. Responses are routed by type, and all other messages are posted
     * as ReceiveMessageEvent. Afterwards, any ChatMessageEntity or NoticeMsgEntity with an ID is
     * acknowledged to the server.
     */
    public void callBackMsg(final String str) {
        MessageEntity msg = MessageUtils.parseMessage(str);
        if (msg instanceof ResponseMsg) {

            if (msg.getType() == TordezaType.CLIENT_AUTH.code()) {
                // An auth response without a success code posts nothing and adds nothing to
                // mStarting.
                if (((ResponseMsg) msg).getCode() == TordezaCode.SUCCESS.code()) {
                    try {
                        mStarting.put(true);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    LogUtil.d("身份验证：" + msg);
                    EventBus.getDefault().post(new AuthSuccessEvent());
                }
            } else if (msg.getType() == TordezaType.CHAT_SINGLE.code()
                    || msg.getType() == TordezaType.CHAT_ACTIVITY.code()
                    || msg.getType() == TordezaType.CHAT_GROUP.code()
                    || msg.getType() == TordezaType.CHAT_SERVICE.code()) {
                // A chat response settles the matching send timer, looked up by message ID. The
                // timer is cancelled, a success event is posted, and the entry is removed. A
                // response with no matching timer is only logged.
                TordezaAsyncClientSSL.MessageSendTime messageSendTime = TordezaAsyncClientSSL.SEND_MESSAGE_TIMER_MAP.get(msg.getId());
                if (messageSendTime != null) {
                    messageSendTime.cancel();
                    EventBus.getDefault().post(new SendMessageResultEvent(true, messageSendTime.getMessageDbEntity(), (ResponseMsg) msg));
                    TordezaAsyncClientSSL.SEND_MESSAGE_TIMER_MAP.remove(msg.getId());
                } else {
                    LogUtil.d("AsyncClientSSL.MessageSendTime is null");
                }
            } else if (msg.getType() == TordezaType.OTHER_TERMINAL_LOGIN.code()) {
                EventBus.getDefault().post(new ResponseForcedLogoutEvent((ResponseMsg) msg));
            } else if (msg.getType() == TordezaType.CLIENT_HEARTBEAT.code()) {
                LogUtil.d("TCP 心跳检测成功");
                try {
                    // A reply that arrives while no heartBeat call is waiting stays queued, and
                    // the next heartBeat call returns it at once.
                    this.mReceiveBeatQueue.put((ResponseMsg) msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } else {
            EventBus.getDefault().post(new ReceiveMessageEvent(msg));
        }

        String msgId = null;

        // Only these two message classes carry an ID that is acknowledged.
        if (msg instanceof ChatMessageEntity) {
            msgId = ((ChatMessageEntity) msg).getId();
        } else if (msg instanceof NoticeMsgEntity) {
            msgId = ((NoticeMsgEntity) msg).getId();
        }
        if (msgId != null) {
            callServerMsgReceived(msgId);
        }
    }

    /**
     * Blocks the calling thread for up to 15 seconds waiting for the reply that callBackMsg
     * queues. Returns null on a timeout or an interrupt.
     */
    public ResponseMsg heartBeat() {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setType(TordezaType.CLIENT_HEARTBEAT.code());
        LogUtil.d("------------------>>heartBeat 发送心跳 ->TCP连接");
        sendMessage(requestMsg);
        //接收心跳判断
        try {
            ResponseMsg msg = mReceiveBeatQueue.poll(sendHartBateTimeOut, TimeUnit.SECONDS);
            if (msg != null) {
                return msg;
            }
        } catch (InterruptedException e) {
            LogUtil.d(e);
        }
        return null;
    }

    /**
     * False before any handshake callback has stored a socket.
     */
    public boolean isOpen() {
        if (mSocket != null) {
            return mSocket.isOpen();
        }
        return false;
    }


    /**
     * Thread.run does nothing here because no Runnable was given. setup only starts the
     * asynchronous connect, so this thread ends soon, and the connection goes on in AsyncServer's
     * callbacks.
     */
    @Override
    public void run() {
        super.run();
        setup();
    }
}
