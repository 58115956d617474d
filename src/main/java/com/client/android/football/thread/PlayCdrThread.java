/*
 * Sends one usage record of the given type to the configured record address, ignoring the reply
 * and any failure.
 */
package com.client.android.football.thread;

import com.client.android.football.HttpConnect;
import com.client.android.football.ServerConfig;

/**
 * 发送使用记录：1 播放，2 下载，3 查看详情。服务器要求时（TECH_CDR_TAG 为 1）才发送。
 */
public class PlayCdrThread extends Thread {
	private int type;

	public PlayCdrThread(int type) {
		this.type = type;
	}

	public void run() {
		if (ServerConfig.TECH_CDR_TAG == 1 && ServerConfig.TECH_CDR_URL != null && !ServerConfig.TECH_CDR_URL.equals("")) {
			try {
				// The request reads, e.g., TECH_CDR_URL + "?asn=1001&...&type=3" for a detail
				// view.
				HttpConnect.connect(ServerConfig.TECH_CDR_URL + ServerConfig.getPara() + "&type=" + type, "GET", false, null);
			} catch (Exception e) {
			}
		}
	}
}
