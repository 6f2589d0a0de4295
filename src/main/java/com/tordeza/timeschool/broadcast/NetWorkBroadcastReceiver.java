/*
 * Turns Android connectivity-change broadcasts into EventBus events. When the network named in a
 * broadcast is connected and is also the active one, it posts a connecting status, then a TCP
 * client restart and a connected status depending on static state. When that network is
 * disconnected and nothing is active, it posts a failure status. Two static fields carry state
 * from one broadcast to the next.
 */
package com.tordeza.timeschool.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;

import com.tordeza.timeschool.enums.TordezaNetWork;
import com.tordeza.timeschool.manager.init.event.RequestOnNetworkChangeEvent;
import com.tordeza.timeschool.manager.init.event.RequestRestartTcpClientEvent;
import com.tordeza.timeschool.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class NetWorkBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if (action.equals(NetWorkBroadcastReceiver.CONNECTIVITY_CHANGE)) {

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			// The network this broadcast is about, which can differ from the active network, e.g.
			// a mobile link coming up while Wi-Fi stays active.
			NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get(
					ConnectivityManager.EXTRA_NETWORK_INFO);
			State state = netInfo.getState();


			LogUtil.d("------------------------------>>>>>监听到网络已经："+((activeNetInfo != null)?(activeNetInfo.isConnected()?"连接成功":"断开"):"断开"));

			// In that Wi-Fi example the types differ, so this test fails; the state is not
			// DISCONNECTED either, so nothing is posted.
			if (state == State.CONNECTED && activeNetInfo!=null && activeNetInfo.getType() == netInfo.getType() ) {

				LogUtil.d("----------------------->>>>>网络连接！");

				EventBus.getDefault().post(new RequestOnNetworkChangeEvent(TordezaNetWork.CONNECTIONING.getStatus()));

				// A false flag (first connection, or after a disconnect or a type switch) asks for
				// a restart and sets the flag, so later broadcasts on the same network skip it.
				if(!netWorkFlag){
					EventBus.getDefault().post(new RequestRestartTcpClientEvent());
					EventBus.getDefault().post(new RequestOnNetworkChangeEvent(TordezaNetWork.CONNECTIONED.getStatus()));
					netWorkFlag = true;
				}else{
					// Trace: Wi-Fi with the flag true, then mobile takes over; WIFI differs from
					// MOBILE, so connected is posted and the flag is cleared, and the next
					// connected broadcast posts the restart.
					if(lastNetworkInfo.getType() != activeNetInfo.getType()){
						LogUtil.d("***********************************************>>>>>断开：" + (lastNetworkInfo == null ? null : lastNetworkInfo.getTypeName()) + "  连接：" + activeNetInfo.getTypeName());

						EventBus.getDefault().post(new RequestOnNetworkChangeEvent(TordezaNetWork.CONNECTIONED.getStatus()));
						netWorkFlag = false;
					}
				}
				lastNetworkInfo = activeNetInfo;
			} else if (state == State.DISCONNECTED && activeNetInfo==null) {
				lastNetworkInfo = netInfo;
				netWorkFlag = false;
				LogUtil.d("----------------------->>>>>网络已经断开！" + netInfo.getTypeName());
				EventBus.getDefault().post(new RequestOnNetworkChangeEvent(TordezaNetWork.CONNECTION_FAILS.getStatus()));
			}

		}

	}




	// 监听网络
	public static String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";


	/**
	 * Static so the state outlives one onReceive call and is shared by every receiver instance;
	 * the flag is public, so other code can reset it.
	 */
	static NetworkInfo lastNetworkInfo;
	public static boolean netWorkFlag = false;


	/**
	 * Whether the current mobile network type counts as a fast (3G or better) network.
	 * 
	 * @param context
	 * @return boolean
	 */
	private static boolean isFastMobileNetwork(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Any unlisted code, such as NETWORK_TYPE_UNKNOWN, falls to default and counts as slow.
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return false;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return false;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return false;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return false;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return true;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return true;
		default:
			return false;
		}
	}

}
