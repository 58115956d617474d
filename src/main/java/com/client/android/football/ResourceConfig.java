/*
 * Fills GlobeConfig with the screen size, the network kind, whether the mobile access point needs
 * the gateway proxy, and the device and subscriber ids. Each block has its own catch, so a failure
 * in one leaves earlier values set and later blocks still run.
 */
package com.client.android.football;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 读取手机资源：屏幕大小、网络类型与接入点、IMEI 与 IMSI。任何错误都不向外抛出。
 */
public class ResourceConfig {

	public static void init(Context context) {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			GlobeConfig.CLIENT_SCREEN_WIDTH = dm.widthPixels;
			GlobeConfig.CLIENT_SCREEN_HEIGHT = dm.heightPixels;
		} catch (Exception e) {
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// With no connected network only the APN flag changes, to -1; the network type keeps
			// its previous value.
			if (info == null || !info.isConnected()) {
				//没有网络
				GlobeConfig.CLIENT_MOBILE_APN = -1;
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				GlobeConfig.CLIENT_NETWORK_TYPE = 0;
				GlobeConfig.CLIENT_MOBILE_APN = 0;
			} else {
				//移动网络，WAP 接入点需要走网关代理
				GlobeConfig.CLIENT_NETWORK_TYPE = 1;
				String apn = info.getExtraInfo();
				// An APN name such as "cmwap" contains "wap" and gives 1; "cmnet" or a null name
				// gives 0.
				GlobeConfig.CLIENT_MOBILE_APN = (apn != null && apn.toLowerCase().indexOf("wap") != -1) ? 1 : 0;
			}
		} catch (Exception e) {
		}
	}

	public static void setIMEIAndIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			String imsi = tm.getSubscriberId();
			GlobeConfig.CLIENT_IMEI = imei == null ? "" : imei;
			GlobeConfig.CLIENT_IMSI = imsi == null ? "" : imsi;
		} catch (Exception e) {
		}
	}
}
