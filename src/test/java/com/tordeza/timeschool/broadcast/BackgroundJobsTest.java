package com.tordeza.timeschool.broadcast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.net.tcp.ChoigcTcpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background jobs: the receivers the manifest declares for network changes. The
 * network receiver restarts the chat socket (auto login first) when the network comes back; the
 * offline-start receiver sets up push that start-up skipped while offline.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackgroundJobsTest {

    private BackendServer backend;
    private User user;
    private Store.Session session;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        user = backend.store().createUser("13800001313", "secret-13");
        session = AppTestSupport.restartLoggedIn(backend, user);
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The receiver keeps its state in static fields, which outlive a test in this JVM.
        NetWorkBroadcastReceiver.netWorkFlag = false;
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** The network is lost, then comes back: the receiver restarts the chat socket, which signs in with the saved login. */
    @Test
    public void networkComingBackRestartsTheChatSocket() throws Exception {
        assertEquals(2, RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(NetWorkBroadcastReceiver.CONNECTIVITY_CHANGE), 0).size());
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        broadcast(lost);
        Thread.sleep(300);
        idle();
        assertFalse(ChoigcTcpClient.isOpen());
        assertNull(backend.chat().onlineToken(user.uid));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        broadcast(network);
        await(() -> session.token().equals(backend.chat().onlineToken(user.uid)) ? Boolean.TRUE : null);
        assertTrue(NetWorkBroadcastReceiver.netWorkFlag);
        assertEquals(backend.tcpPort(), MainApplication.getServerPort());
    }

    /** Started offline, the app has no push agent; the network coming back sets it up. */
    @Test
    public void networkComingBackSetsUpPushSkippedAtAnOfflineStart() throws Exception {
        MainApplication.mPushAgent = null;
        broadcast(connectivity.getActiveNetworkInfo());
        assertNotNull(MainApplication.mPushAgent);
        Field enabled = com.umeng.message.PushAgent.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        assertTrue(enabled.getBoolean(MainApplication.mPushAgent));
    }

    private static void broadcast(NetworkInfo info) {
        Intent intent = new Intent(NetWorkBroadcastReceiver.CONNECTIVITY_CHANGE);
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }
}
