/*
 * Settings screen that keeps each option in two places: a static GlobeConfig field and the default
 * SharedPreferences. onCreate loads the layout, sets every check box and count label from
 * GlobeConfig, and registers this activity as the listener. onCheckedChanged writes each toggle
 * back to GlobeConfig and commits it under its own key. Tapping the favorite or history row opens
 * a dialog whose radio group, built by getRadioGroup, applies the chosen limit the same way. The
 * update row starts a network check whose replies are shown by the handler field, and Back asks
 * before killing the process.
 */
package com.client.android.football.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.client.android.football.GlobeConfig;
import com.client.android.football.MessageConfig;
import com.client.android.football.NetworkConfig;

public class MoreActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Holds the dialog opened by the latest favorite or history tap. The radio listener cancels it
	 * after a pick, which works because onClick assigns it before the group can be shown.
	 */
	private Dialog selectAlertDialog;

	/**
	 * The three limits offered in both count dialogs. Radio button ids 0 to 2 index straight into
	 * this array, so its length must stay in step with the fixed loop of 3 in getRadioGroup.
	 */
	private Integer[] countGroup = new Integer[] { 30, 50, 100 };

	/**
	 * One editor, taken in onCreate, is reused for every change. Each put is followed by commit,
	 * which writes synchronously, so a value is stored as soon as its control changes.
	 */
	SharedPreferences preference;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);

		preference = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preference.edit();

		// 网络设置
		CheckBox cbMoreNetworkWifi = (CheckBox) findViewById(R.id.cbMoreNetworkWifi);
		// The listener is attached before setChecked, so if setChecked changes the box's state it
		// fires onCheckedChanged, which writes the same value back to GlobeConfig and the
		// preference.
		cbMoreNetworkWifi.setOnCheckedChangeListener(this);
		cbMoreNetworkWifi
				.setChecked(GlobeConfig.CLIENT_PREFERENCE_USEWIFIONLY);
		
		CheckBox cbMoreNetwork2G3G = (CheckBox) findViewById(R.id.cbMoreNetwork2G3G);
		cbMoreNetwork2G3G.setOnCheckedChangeListener(this);
		cbMoreNetwork2G3G
		.setChecked(GlobeConfig.CLIENT_PREFERENCE_REMINDFOR2G3G);

		// 播放设置
		CheckBox cbMorePlayDownload = (CheckBox) findViewById(R.id.cbMorePlayDownload);
		cbMorePlayDownload.setOnCheckedChangeListener(this);
		cbMorePlayDownload
				.setChecked(GlobeConfig.CLIENT_PREFERENCE_USECACHETOPLAY);

		// 关于设置
		FrameLayout llMoreAboutUpdate = (FrameLayout) findViewById(R.id.flMoreAboutUpdate);
		llMoreAboutUpdate.setOnClickListener(this);
		
		// 获取更多设置
		CheckBox cbMorePlayGetMore = (CheckBox) findViewById(R.id.cbMorePlayGetMore);
		cbMorePlayGetMore.setOnCheckedChangeListener(this);
		cbMorePlayGetMore
				.setChecked(GlobeConfig.CLIENT_PREFERENCE_AUTOGETMORE);

		FrameLayout llMorePlayFavorite = (FrameLayout) findViewById(R.id.llMorePlayFavorite);
		llMorePlayFavorite.setOnClickListener(this);

		TextView tvMorePlayFavorite = (TextView) findViewById(R.id.tvMorePlayFavorite);
		// The label shows the limit from GlobeConfig. A pick in the dialog updates the label, the
		// preference and this GlobeConfig value.
		String favoriteText = getResources().getString(
				R.string.settingkey_play_favorite)
				+ " " + GlobeConfig.MAX_FAVORITE_COUNT;
		tvMorePlayFavorite
				.setText(favoriteText);

		FrameLayout llMorePlayHistory = (FrameLayout) findViewById(R.id.llMorePlayHistory);
		llMorePlayHistory.setOnClickListener(this);

		TextView tvMorePlayHistory = (TextView) findViewById(R.id.tvMorePlayHistory);
		String historyText = getResources().getString(
				R.string.settingkey_play_history)
				+ " " + GlobeConfig.MAX_HISTORY_COUNT;
		tvMorePlayHistory
				.setText(historyText);

		// 设置版本信息
		TextView tvMoreAboutVersion = (TextView) findViewById(R.id.tvMoreAboutVersion);
		tvMoreAboutVersion.setText(GlobeConfig.INFO_ABOUT);
	}

	/**
	 * Builds the radio group for a count dialog. selectTag is 1 for the favorite limit and 2 for
	 * the history limit, and it is stored as the group's tag so the one listener can tell the two
	 * dialogs apart.
	 */
	private RadioGroup getRadioGroup(int selectTag) {
		RadioGroup radioGroup = new RadioGroup(this);
		// Buttons get ids 0, 1 and 2, matching the countGroup indexes. None is pre-checked, so
		// even picking the limit already in force fires the listener.
		for (int i = 0; i < 3; i++) {
			RadioButton radio = new RadioButton(this);
			radio.setId(i);
			radio.setText(String.valueOf(countGroup[i]));
			radioGroup.addView(radio);
		}

		radioGroup.setTag(selectTag);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				// setTag boxed the int as an Integer; it is turned back into an int through its
				// string form. A tag other than 1 or 2 changes nothing but still closes the
				// dialog.
				int selectTag = new Integer(String.valueOf(group.getTag()));
				if (selectTag == 1) {
					// 设置收藏个数
					int maxFavoriteCount = countGroup[id];
					GlobeConfig.MAX_FAVORITE_COUNT = maxFavoriteCount;
					TextView tvMorePlayFavorite = (TextView) findViewById(R.id.tvMorePlayFavorite);
					String favoriteText = getResources().getString(
							R.string.settingkey_play_favorite)
							+ " " + maxFavoriteCount;
					tvMorePlayFavorite
							.setText(favoriteText);
					// 保存到 preference 中
					editor.putInt("maxFavoriteCount", maxFavoriteCount);
					editor.commit();
				} else if (selectTag == 2) {
					// 设置历史个数
					int maxHistoryCount = countGroup[id];
					GlobeConfig.MAX_HISTORY_COUNT = maxHistoryCount;
					TextView tvMorePlayHistory = (TextView) findViewById(R.id.tvMorePlayHistory);
					String historyText = getResources().getString(
							R.string.settingkey_play_history)
							+ " " + maxHistoryCount;
					tvMorePlayHistory
							.setText(historyText);
					
					// 保存到 preference 中
					editor.putInt("maxHistoryCount", maxHistoryCount);
					editor.commit();
				}
				// Closes the dialog onClick stored last, which is the one hosting this group.
				selectAlertDialog.cancel();
			}
		});

		return radioGroup;
	}

	@Override
	public void onClick(View v) {
		// Both count rows build a new dialog and a new group on every tap. The two rows differ
		// only in the tag passed to getRadioGroup.
		switch (v.getId()) {
		case R.id.llMorePlayFavorite:
			selectAlertDialog = new AlertDialog.Builder(MoreActivity.this)
					.setTitle(R.string.select_channel).setView(getRadioGroup(1))
					.create();
			selectAlertDialog.show();
			break;
		case R.id.llMorePlayHistory:
			selectAlertDialog = new AlertDialog.Builder(MoreActivity.this)
					.setTitle(R.string.select_channel).setView(getRadioGroup(2))
					.create();
			selectAlertDialog.show();
			break;
		case R.id.flMoreAboutUpdate:
			// The bundle carries the title and message for the network request. This screen's
			// handler and NETWORK_UPDATE_TAG are passed with it; the handler's cases are the
			// replies this screen reacts to.
			Bundle bundle = new Bundle();
			bundle.putString("DialogTitle", getResources().getString(
					R.string.settingkey_about_update));
			bundle.putString("DialogMsg", getResources().getString(
					R.string.connection));
			NetworkConfig.getNetwork().start(this, bundle, handler,
					NetworkConfig.NETWORK_UPDATE_TAG);
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each box maps to one GlobeConfig flag and one boolean key: networkWifi, network2G3G,
		// playLocalurl or autoGetmore. The static field is set first, then the value is committed.
		switch (buttonView.getId()) {
		case R.id.cbMoreNetworkWifi:
			GlobeConfig.CLIENT_PREFERENCE_USEWIFIONLY = isChecked;
			editor.putBoolean("networkWifi", isChecked);
			editor.commit();
			break;
		case R.id.cbMoreNetwork2G3G:
			GlobeConfig.CLIENT_PREFERENCE_REMINDFOR2G3G = isChecked;
			editor.putBoolean("network2G3G", isChecked);
			editor.commit();
			break;
		case R.id.cbMorePlayDownload:
			GlobeConfig.CLIENT_PREFERENCE_USECACHETOPLAY = isChecked;
			editor.putBoolean("playLocalurl", isChecked);
			editor.commit();
			break;
		case R.id.cbMorePlayGetMore:
			GlobeConfig.CLIENT_PREFERENCE_AUTOGETMORE = isChecked;
			editor.putBoolean("autoGetmore", isChecked);
			editor.commit();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced by a confirmation; every other key keeps the default
		// behaviour.
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.hint))
					.setMessage(
							getResources().getString(R.string.exit_ornot))
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming ends the whole app process at once rather than
									// only finishing this activity.
									android.os.Process.killProcess(android.os.Process
											.myPid());
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.cancle),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * Created while the activity is built on the main thread, so messages are handled there and
	 * may update views and show dialogs.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MessageConfig.NETWORK_TIMEOUT:
				Toast.makeText(
						MoreActivity.this,
						MoreActivity.this.getResources().getString(
								R.string.network_faild), Toast.LENGTH_SHORT)
						.show();
				break;
			case MessageConfig.MENU_UPDATE_SUCCESS:
				// A found update is offered in a dialog. Accepting opens INFO_UPDATE_URL with
				// ACTION_VIEW and then finishes this screen; cancelling only dismisses the dialog.
				new AlertDialog.Builder(MoreActivity.this)
						.setTitle(getResources().getString(R.string.hint))
						.setMessage(getResources().getString(R.string.update_check))
						.setPositiveButton(getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Uri uri = Uri
												.parse(GlobeConfig.INFO_UPDATE_URL);
										Intent intent = new Intent(
												Intent.ACTION_VIEW, uri);
										startActivity(intent);
										dialog.dismiss();
										MoreActivity.this.finish();
									}
								})
						.setNegativeButton(getResources().getString(R.string.cancle),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
				break;
			// This case's toast shows the update_checkok string.
			case MessageConfig.MENU_UPDATE_FAILD:
				Toast.makeText(MoreActivity.this,getResources().getString(R.string.update_checkok), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
}
