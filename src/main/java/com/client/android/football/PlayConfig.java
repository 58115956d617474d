/*
 * Sends the play or download query through HttpConnect and returns the reply only when it is a
 * single scheme-prefixed address; any other reply or an I/O failure gives "".
 */
package com.client.android.football;

import java.io.IOException;

/**
 * 向服务器取得节目播放地址背后的媒体地址；多段地址以 @@ 连接，取不到时为 ""。
 */
public class PlayConfig {

	public static String play(String playURL, String programSN, String pid) {
		return getMediaUrl(playURL, "programSN=" + programSN + "&pid=" + pid);
	}

	public static String download(String downloadURL, String pid, String channelID) {
		return getMediaUrl(downloadURL, "pid=" + pid + "&channelID=" + channelID);
	}

	private static String getMediaUrl(String url, String para) {
		if (url == null || url.equals("")) {
			return "";
		}
		try {
			String result = HttpConnect.connect(url + (url.indexOf('?') < 0 ? "?" : "&") + para, "GET", false, null);
			// 只有 WML 跳转地址才是媒体地址
			if (result.matches("[a-zA-Z]+://\\S+")) {
				return result;
			}
		} catch (IOException e) {
		}
		return "";
	}
}
