/*
 * Runs the start-up exchange when it has not happened yet, tells the handler it finished, then
 * checks for updates and reports a new version or the website flag; any exception cuts the
 * sequence short and sends the failure message.
 */
package com.client.android.football.thread;

import android.app.Activity;
import android.os.Handler;

import com.client.android.football.GlobeConfig;
import com.client.android.football.MessageConfig;

/**
 * 主界面的后台启动：首次启动时在这里完成初始化，然后检查升级。
 * 发给主界面的消息：2 保存配置，3 有新版本，5 打开官网，6 网络失败。
 */
public class InitThread extends Thread {
	private Handler handler;

	public InitThread(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			// 首次启动时登录界面跳过了联网初始化
			if (GlobeConfig.INTERFACE_INIT_TAG == 0) {
				GlobeConfig.init();
			}
			handler.sendEmptyMessage(MessageConfig.LOGIN_INIT_FINISHED);
			GlobeConfig.update();
			if (GlobeConfig.INTERFACE_UPDATE_TAG == 3) {
				handler.sendEmptyMessage(MessageConfig.MENU_UPDATE_SUCCESS);
			}
			if (GlobeConfig.INTERFACE_WEBSITE_TAG == 1) {
				handler.sendEmptyMessage(MessageConfig.MENU_HOMESITE_SUCCESS);
			}
		} catch (Exception e) {
			// A failure in init skips the update check entirely, since both calls share this
			// catch.
			handler.sendEmptyMessage(6);
		}
	}
}
