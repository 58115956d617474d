/*
 * Main screen whose bottom tab bar holds five activities: index, program list, search, mine and
 * more. onCreate builds the tabs and loads user settings from the default SharedPreferences into
 * GlobeConfig. It then starts InitThread with this screen and its handler. The handler answers
 * init completion by saving preferences, offers an update or opens the web site, and shows a
 * network alert for message code 6. The static instance lets switchTab change tabs from elsewhere
 * and tells the handler which screen is current.
 */
package com.client.android.football.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.client.android.football.GlobeConfig;
import com.client.android.football.MessageConfig;
import com.client.android.football.data.DataPreferenceOperation;
import com.client.android.football.thread.InitThread;

/**
 * @ClassName: MainActivity
 * @Description: 主界面，底部TAB页面
 */
public class MainActivity extends TabActivity {

	/**
	 * Assigned in onCreate. switchTab dereferences it, so it must be called only after a
	 * MainActivity has been created.
	 */
	public static MainActivity instance = null;
	/**
	 * These tag strings are the values switchTab accepts.
	 */
	private static final String TAB_INDEX = "tab_index"; // 首页
	private static final String TAB_CHANNEL = "tab_channel"; // 分类
	private static final String TAB_SEARCH = "tab_search"; // 搜索
	private static final String TAB_MINE = "tab_mine"; // 我的
	private static final String TAB_MORE = "tab_more"; // 设置
	private TabHost mTabHost;// 选项卡
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A screen that is closing, or that a newer one replaced (its own InitThread reports
			// there), shows nothing.
			if (isFinishing() || instance != MainActivity.this) {
				return;
			}
			switch (msg.what) {
			case MessageConfig.LOGIN_INIT_FINISHED:
				// Saves the preferences once InitThread reports it has finished.
				DataPreferenceOperation.setData(MainActivity.this);
				break;
			case MessageConfig.MENU_UPDATE_SUCCESS:
				// Asks before updating. OK opens INFO_UPDATE_URL in a viewer through ACTION_VIEW
				// and closes this screen; cancel only closes the dialog.
				new AlertDialog.Builder(MainActivity.this)
						.setTitle(
								MainActivity.this.getResources().getString(
										R.string.hint))
						.setMessage(
								MainActivity.this.getResources().getString(
										R.string.update_check))
						.setPositiveButton(
								MainActivity.this.getResources().getString(
										R.string.ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Uri uri = Uri
												.parse(GlobeConfig.INFO_UPDATE_URL);
										Intent i = new Intent(
												Intent.ACTION_VIEW, uri);
										MainActivity.this.startActivity(i);
										dialog.dismiss();
										MainActivity.this.finish();
									}
								})
						.setNegativeButton(
								MainActivity.this.getResources().getString(
										R.string.cancle),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
				break;
			case MessageConfig.MENU_HOMESITE_SUCCESS:
				// Opens the web site at once, without asking.
				Uri uri = Uri.parse(GlobeConfig.INFO_WEB_URL);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				MainActivity.this.startActivity(i);
				break;
			// Message code 6 shows the network_faild text with a single OK button that only closes
			// the dialog.
			case 6:				
				new AlertDialog.Builder(MainActivity.this)
						.setTitle(
								MainActivity.this.getResources().getString(
										R.string.hint))
						.setMessage(
								MainActivity.this.getResources().getString(
										R.string.network_faild))
						.setPositiveButton(
								MainActivity.this.getResources().getString(
										R.string.ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {										
										dialog.dismiss();
									}
								}).show();
				break;
			}
		}
	};

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// Set before InitThread starts, so the handler's instance check matches this screen.
		instance = this;
		mTabHost = getTabHost();
		// 注：TabSpec的Indicator和Content这两个方法，一个是设置标签的，一个是设置标签页的内容。
		// 该内容可以使用一个Intent对象，也可以是一个View对象。
		mTabHost.addTab(this.createTabSpec(TAB_INDEX, R.string.tabs_index,
				R.drawable.tab_bg_1).setContent(
				new Intent(this, IndexActivity.class)));
		mTabHost.addTab(this.createTabSpec(TAB_CHANNEL, R.string.tabs_channel,
				R.drawable.tab_bg_2).setContent(
				new Intent(this, ProgramListActivity.class)));
		mTabHost.addTab(this.createTabSpec(TAB_SEARCH, R.string.tabs_search,
				R.drawable.tab_bg_3).setContent(
				new Intent(this, SearchActivity.class)));
		mTabHost.addTab(this.createTabSpec(TAB_MINE, R.string.tabs_mine,
				R.drawable.tab_bg_4).setContent(
				new Intent(this, MineActivity.class)));		
		mTabHost.addTab(this.createTabSpec(TAB_MORE, R.string.tabs_more,
				R.drawable.tab_bg_5).setContent(
				new Intent(this, MoreActivity.class)));
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Defaults apply when a key is missing: WiFi-only off, the 2G/3G reminder on, cache
		// playback on, auto-load on, and 30 entries each for favorites and history.
		GlobeConfig.CLIENT_PREFERENCE_USEWIFIONLY = preference.getBoolean(
				"networkWifi", false);
		GlobeConfig.CLIENT_PREFERENCE_REMINDFOR2G3G = preference.getBoolean(
				"network2G3G", true);
		GlobeConfig.CLIENT_PREFERENCE_USECACHETOPLAY = preference.getBoolean(
				"playLocalurl", true);
		GlobeConfig.CLIENT_PREFERENCE_AUTOGETMORE = preference.getBoolean(
				"autoGetmore", true);
		GlobeConfig.MAX_FAVORITE_COUNT = preference.getInt("maxFavoriteCount", 30);
		GlobeConfig.MAX_HISTORY_COUNT = preference.getInt("maxHistoryCount", 30);
	
		// Stored before InitThread starts.
		GlobeConfig.CLIENT_FILEPATH_FILEPATH = getFilesDir().getPath();
		 new InitThread(instance,handler).start();
	}

	/**
	 * 创建TabSpec
	 */
	private TabSpec createTabSpec(String tag, int textResId, int icResId) {
		View tabview = createTabView(icResId);
		// The indicator is only the image view from createTabView; no text is set on the tab.
		TabSpec setContent = mTabHost.newTabSpec(tag).setIndicator(tabview);
		return setContent;
	}

	/**
	 * 创建Tab的View
	 */
	private View createTabView(int bgResId) {
		// 用于存储控件
		View view = LayoutInflater.from(this).inflate(R.layout.a_tabs, null);
		ImageView iv = (ImageView) view.findViewById(R.id.imgMain);
		iv.setBackgroundResource(bgResId);
		new AlertDialog.Builder(this);
		return view;
	}

	/**
	 * 切换到指定标签页
	 */
	public static void switchTab(String tabSpec) {
		// Selects a tab by one of the TAB_ tag strings.
		instance.getTabHost().setCurrentTabByTag(tabSpec);
	}
}
