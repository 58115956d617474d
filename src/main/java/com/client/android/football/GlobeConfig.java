/*
 * Holds the app's process-wide settings as mutable static fields: screen size, network mode, user
 * identity, folder names, football season data, preferences, server status tags, info strings,
 * billing and content paging. It also offers thin static entry points. init and update run the
 * server calls through ServerConfig and then write a volatile INTERFACE_* tag, which NetworkConfig
 * polls from another thread until it turns nonzero. website marks its tag and returns the web
 * address. play and download pass straight through to PlayConfig.
 */
package com.client.android.football;

public class GlobeConfig {
    //屏幕
    public static int CLIENT_SCREEN_HEIGHT = 0;
    public static int CLIENT_SCREEN_WIDTH = 0;
    //网络
    public static int CLIENT_NETWORK_TYPE = 0;
    public static int CLIENT_MOBILE_APN = 0;
    public static int CLIENT_USE_PROXY = 0;
    public static int CLIENT_PROXY_URL = 0;
    //用户信息
    public static String CLIENT_USER_MOBILE = "";
    public static String CLIENT_LISTEN_NUMBER = "";
	public static String CLIENT_UUID = "";
	public static String CLIENT_CONTID = "guoan2";
    public static String CLIENT_IMEI = "";
	public static String CLIENT_IMSI = "";
    public static int CLIENT_UPDATE_TAG = 0; //1:直接提取升级地址
    public static int CLIENT_FIRST_INIT = 1;
    public static int CLIENT_UPLOAD_CACHE_TAG = 0;
    public static int CLIENT_PERPAGE_COUNT = 10;
    //文件路径
    public static String CLIENT_FILEPATH_FILEPATH = "";
    public static String CLIENT_FILEPATH_SDCARDPATH = "BeiJingGuoAn";
    public static String CLIENT_FILEPATH_VIDEOTHUMBS = "VideoThumb";
    public static String CLIENT_FILEPATH_DOWNLOADDATA = "VideoDownload";
    public static String CLIENT_FILEPATH_DATDATA = "Data";
    //足球参数
    public static int CLIENT_FOOTBALL_START_YEAR = 1994;
    public static int CLIENT_FOOTBALL_CURRENT_YEAR = 2012;
    /**
     * Four label strings, each padded with spaces on both sides.
     */
    public static String CLIENT_FOOTBALL_GAME_TYPE [] =  {
    	"  \u8054  \u8d5b  ", 
    	"  \u676f  \u8d5b  ", 
    	"  \u4e9a  \u51a0  ", 
    	"  \u5546  \u4e1a  "
    };
    public static String CLIENT_FOOTBALL_CURRENT_TEAM = "北京国安";
    //配置选项
    public static boolean CLIENT_PREFERENCE_USEWIFIONLY = false;
    public static boolean CLIENT_PREFERENCE_REMINDFOR2G3G = true;
    public static boolean CLIENT_PREFERENCE_USECACHETOPLAY = true;
    public static boolean CLIENT_PREFERENCE_AUTOGETMORE= true;
    //收藏与历史数量
    public static int MAX_FAVORITE_COUNT = 30;
    public static int MAX_HISTORY_COUNT = 30;
    //接口状态
    public static volatile int INTERFACE_INIT_TAG = 0;
    public static volatile int INTERFACE_REGISTER_TAG = 0;
    public static volatile int INTERFACE_WEBSITE_TAG = 0;
    public static volatile int INTERFACE_UPDATE_TAG = 0;
    //接口信息
    public static String INFO_HELP = "";
    public static String INFO_PHONE = "";
    public static String INFO_ABOUT = "版本2.8";
    public static String INFO_VERSION = "";
    public static String INFO_USER_AGENT = "";
    public static String INFO_WEB_URL = "http://fcguoan.sina.com.cn/";
    public static String INFO_UPDATE_URL = "";

    //计费
    public static int BILLING_TAG = 1;
    public static int BILLING_CMCCTAG = 4;
    public static int BILLING_PLAYPAGE_TAG = 0;
    public static String BILLING_PLAYPAGE_STR = "本软件所有内容全部免费使用";
    public static int BILLING_BILLPAGE_TAG = 0;
    public static String BILLING_BILLPAGE_STR ="";
    public static int BILLING_BILLPAGE_OP = 0;
    //接口参数
    public static String CONTENT_VERSION_SN = "";
    public static int CONTENT_CHANNEL_TAG = 0;
    public static String CONTENT_CHANNEL_DEFAULT = "";
    public static int CONTENT_PROGRAM_TAG = 0;
    public static int CONTENT_PROGRAM_COUNTER = 0;
    public static int CONTENT_PERPAGE_COUNT = 10;
	
	/**
	 * The tag is set only after ServerConfig.init returns, so a poller that sees 1 knows init has
	 * finished. If init throws, the tag stays 0 and the poller gives up after 30 seconds.
	 */
	public static void init(){
		ServerConfig.init();
        INTERFACE_INIT_TAG = 1;
	}
	
	public static void register(){
	}
	
	public static void billing(){
	}
	
	public static String play(String playURL, String programSN, String pid){
		return PlayConfig.play(playURL, programSN, pid);
	}
	
	public static String download(String downloadURL, String pid, String channelID){
		return PlayConfig.download(downloadURL, pid, channelID);
	}
	
	/**
	 * The tag is written before returning, and NetworkConfig calls this on the caller's thread, so
	 * the poll ends after its first one-second sleep.
	 */
	public static String website(){
		INTERFACE_WEBSITE_TAG = 1;
		return INFO_WEB_URL;
	}
	
	/**
	 * Sets the tag to 3 when a direct upgrade address is ready, or 4 when the server answered
	 * without one. If ServerConfig.update returns false, the tag stays 0.
	 */
	public static void update(){
		// Each check starts unanswered, so a failed one is not taken for the last answer.
		INTERFACE_UPDATE_TAG = 0;
		if( ServerConfig.update() ){
			if( CLIENT_UPDATE_TAG == 1 && INFO_UPDATE_URL != null && !INFO_UPDATE_URL.equals("") ){
				INFO_UPDATE_URL += "guoan"+ServerConfig.AGENT_SN+".apk";
				INTERFACE_UPDATE_TAG = 3;
			}
			else{
				INTERFACE_UPDATE_TAG = 4;
			}
		}
	}
}
