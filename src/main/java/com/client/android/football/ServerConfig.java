/*
 * Holds the server endpoints, the identifiers sent with each request and the tags set from the
 * server's answers, and wraps the start-up and update calls. getPara builds the shared query
 * string that init, update and other callers extend with '&' parameters.
 */
package com.client.android.football;

import java.io.IOException;

/**
 * 服务器接口配置：内容服务器地址、每次请求携带的编号，以及启动与升级接口。
 */
public class ServerConfig {
	//服务器地址（默认指向本机的内容服务器）
	public static String SERVER_URL = "http://127.0.0.1:18080/";
	//接口地址
	public static String INTERFACE_INIT_URL = SERVER_URL + "init";
	public static String INTERFACE_UPDATE_URL = SERVER_URL + "update";
	public static String INTERFACE_CONTENT_URL = SERVER_URL + "content";
	//客户端编号
	public static String AGENT_SN = "1001";
	public static String CLIENT_SN = "guoan";
	public static String DEVELOPER_SN = "1";
	public static String ENCODE_SN = "1";
	//各接口版本
	public static int BASE_UPDATE_TAG = 28;
	public static int BASE_TECH_TAG = 0;
	public static int BASE_BILLING_TAG = 0;
	public static int BASE_CONTENT_TAG = 0;
	public static int BASE_INFO_TAG = 0;
	public static int BASE_SMS_TAG = 0;
	//计费与统计地址
	public static String BILLING_TEST_URL = "";
	public static String BILLING_ORDER_URL = "";
	public static String TECH_MOBILE_URL = "";
	public static String TECH_BILLING_URL = "";
	public static String TECH_CDR_URL = "";
	public static int TECH_CDR_TAG = 0; //1:发送播放记录

	/**
	 * The string starts with '?', so it must follow a bare endpoint directly; the UUID, IMEI and
	 * IMSI are read from GlobeConfig at each call.
	 */
	public static String getPara() {
		return "?asn=" + AGENT_SN + "&csn=" + CLIENT_SN + "&dsn=" + DEVELOPER_SN + "&esn=" + ENCODE_SN
				+ "&uuid=" + GlobeConfig.CLIENT_UUID + "&imei=" + GlobeConfig.CLIENT_IMEI + "&imsi=" + GlobeConfig.CLIENT_IMSI;
	}

	/**
	 * 启动交换：应答由 XMLReadConfig 读入；没有应答时抛出异常，启动标志不会被置上。
	 */
	public static void init() {
		String result = "";
		try {
			result = HttpConnect.connect(INTERFACE_INIT_URL + getPara(), "GET", true, null);
		} catch (IOException e) {
		}
		// An I/O failure leaves result as "", so a failed request and an empty reply both end in
		// this exception.
		if (result.equals("")) {
			throw new IllegalStateException("init: no answer from " + INTERFACE_INIT_URL);
		}
	}

	/**
	 * 升级检查：应答设置 CLIENT_UPDATE_TAG 与 INFO_UPDATE_URL，返回是否得到应答。
	 */
	public static boolean update() {
		try {
			return !HttpConnect.connect(INTERFACE_UPDATE_URL + getPara() + "&tag=" + BASE_UPDATE_TAG, "GET", true, null).equals("");
		} catch (IOException e) {
			return false;
		}
	}
}
