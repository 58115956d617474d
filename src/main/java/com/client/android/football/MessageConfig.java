/*
 * Integer codes for Handler messages between background work and the UI. NetworkConfig sends a
 * GlobeConfig status tag straight through as the message code, so some values here line up with
 * those tags.
 */
package com.client.android.football;

public class MessageConfig {

	//video
	public static final int NETWORK_TIMEOUT = 0;
	/**
	 * GlobeConfig.init sets its tag to 1, which is delivered as this value.
	 */
	public static final int LOGIN_INIT_SUCCESS = 1;
	public static final int LOGIN_INIT_FINISHED = 2;
	/**
	 * GlobeConfig.update records 3 or 4, which arrive as these two codes.
	 */
	public static final int MENU_UPDATE_SUCCESS = 3;
	public static final int MENU_UPDATE_FAILD = 4;
	public static final int MENU_HOMESITE_SUCCESS = 5;
	public static final int MENU_HOMESITE_FAILD = 6;
	
	public static final int MSG_WAITING_DIALOG = 9;
	public static final int MSG_WAITING_PLAY = 10;
	public static final int MSG_REFRESH_CHANNELUI = 11;
	public static final int MSG_CHANGE_PROGRAMUI = 12;
	public static final int MSG_REFRESH_DETAILUI = 13;
	public static final int MSG_GETMORE_PROGRAMUI = 14;
	public static final int MSG_PLAYURL_NOTGET = 15;
	public static final int MSG_PROGRAM_PLAY = 16;
	public static final int MSG_DOWNLOADURL_NOTGET = 17;
	public static final int MSG_PROGRAM_DOWNLOAD = 18;
	public static final int MSG_GET_PLAY_URL = 19;
	public static final int MSG_GETMORE_SUCCESS = 20;
	
	public static final int MSG_GET_DOWNLOAD_URL = 21;
	public static final int MSG_DOWANLOAD_START = 22;
	public static final int MSG_DOWNLOAD_DOWNLOADING = 23;
	public static final int MSG_DOWNLOAD_FINISH = 24;
	public static final int MSG_UPDATE_PROGRAMLISTUI = 25;
	
	public static final int MSG_REFRESH_INDEXUI = 26;
	public static final int MSG_SEARCH_NORESULT = 27;
	public static final int MSG_SEARCH_SUCCESS = 28;
	public static final int MSG_REFRESH_SCHEDULEUI = 29;
	public static final int MSG_REFRESH_CREDITS = 30;
	
	public static final int MSG_UPLOAD_CACHE_START = 31;
	public static final int MSG_UPLOAD_CACHE_OK = 32;
	public static final int MSG_UPLOAD_CACHE = 33;
}
