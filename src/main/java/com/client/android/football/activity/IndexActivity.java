/*
 * Shows the home list of programs, first from the local database cache and then from the server.
 * initData reads the cache for channel 0, class 0, page 0 and always starts InitFromServrerThread.
 * That thread rewrites the cache when the server returns rows, then posts MSG_REFRESH_INDEXUI so
 * changeIndexUI rebuilds the list on the UI thread. The rest of the flow also goes through the
 * handler as messages: opening a program's detail screen, asking for a play URL behind a waiting
 * dialog, and playing or reporting failure. DIALOG_IS_OPEN is the state these messages share.
 */
package com.client.android.football.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.client.android.football.MessageConfig;
import com.client.android.football.adapter.ProgramIndexAdapter;
import com.client.android.football.data.DataServerOperation;
import com.client.android.football.data.DatabaseOperation;
import com.client.android.football.item.ProgramItem;

import java.util.ArrayList;

/**
 * @ClassName: IndexActivity
 * @Description: 首页界面
 */
public class IndexActivity extends Activity implements OnClickListener {

	// 与节目相关的财产
	private ProgramOperation poperater;

	private ListView listView;

	/**
	 * True only while the waiting dialog opened by showDialog(MSG_WAITING_DIALOG) is on screen.
	 * Every dismissing branch checks it first, because dismissDialog throws
	 * IllegalArgumentException for an id that was never shown.
	 */
	private boolean DIALOG_IS_OPEN = false;

	private DatabaseOperation dboperater;

	// 数据对象
	private ArrayList<ProgramItem> programsList;

	// 将LIST渲染到LijstView上去的 Adapter
	private ProgramIndexAdapter programAdapter;

	/**
	 * Built during field initialisation on the UI thread, so background threads post here instead
	 * of touching views themselves.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MessageConfig.MSG_REFRESH_INDEXUI:
				if (DIALOG_IS_OPEN) {
					dismissDialog(MessageConfig.MSG_WAITING_DIALOG);
				}
				DIALOG_IS_OPEN = false;
				changeIndexUI();
				break;
			case MessageConfig.MSG_REFRESH_DETAILUI:
				Intent intent = new Intent(IndexActivity.this,
						ProgramDetailActivity.class);
				// Passes whichever program the last list click stored with poperater.setProgram.
				intent.putExtra("VIDEODETAIL",
						poperater.getProgram());
				startActivity(intent);
				break;
			case MessageConfig.MSG_GET_PLAY_URL:
				// 点击播放
				DIALOG_IS_OPEN = true;
				showDialog(MessageConfig.MSG_WAITING_DIALOG);
				poperater.getPlayUrlFromServer();
				break;
			case MessageConfig.MSG_PROGRAM_PLAY:
				if (DIALOG_IS_OPEN) {
					dismissDialog(MessageConfig.MSG_WAITING_DIALOG);
				}
				DIALOG_IS_OPEN = false;
				// The waiting dialog is closed before playback starts, so it does not stay on
				// screen behind the player.
				poperater.playVideo(IndexActivity.this);
				break;
			case MessageConfig.MSG_PLAYURL_NOTGET:
				if (DIALOG_IS_OPEN) {
					dismissDialog(MessageConfig.MSG_WAITING_DIALOG);
				}
				DIALOG_IS_OPEN = false;
				Toast.makeText(
						IndexActivity.this,
						getResources().getString(R.string.playfaild),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	protected void onResume() {
		super.onResume();
		// Loads again when an earlier load left the list null or empty, for example when the
		// server returned nothing.
		if (programsList == null || programsList.size() == 0) {
			initData();
		}
	}

	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.index);
		dboperater = new DatabaseOperation(this);
		poperater = new ProgramOperation(this, handler);
		initData();
		// Draws the cached rows at once instead of waiting for the server reply.
		changeIndexUI();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 获得最新的专辑信息，如果有缓存取缓存，没有取网络端
		programsList = dboperater.getAllProgramByChannelIdAndClassIdAndPage(0,
				0, 0);
		// With an empty cache the screen blocks on the waiting dialog. With cached rows the same
		// fetch runs silently while the cached list stays visible.
		if (programsList == null || programsList.size() == 0) {
			DIALOG_IS_OPEN = true;
			showDialog(MessageConfig.MSG_WAITING_DIALOG);
			new InitFromServrerThread().start();
		} else {
			new InitFromServrerThread().start(); // 从服务器端读取数据
		}
	}

	/**
	 * 更新Index界面
	 */
	private void changeIndexUI() {
		// Runs from onCreate and on every MSG_REFRESH_INDEXUI, so the views and the button
		// listener are looked up each time.
		listView = (ListView) findViewById(R.id.llListIndex);
		Button btIndexRefresh = (Button) findViewById(R.id.btIndexRefresh);
		btIndexRefresh.setOnClickListener(this);
		if (programAdapter == null) {
			// The first listener reads the list position from the clicked view's id. The second
			// parses it from the view's tag, so a tag of "3" selects programsList.get(3).
			programAdapter = new ProgramIndexAdapter(this, new OnClickListener() {
		    	public void onClick(View v) {
		    		poperater.setProgram(programsList.get(v.getId()));
		    		Message msg = new Message();
					msg.what = MessageConfig.MSG_REFRESH_DETAILUI;
					handler.sendMessage(msg);
		    	}
		    }, new OnClickListener() {

		    	public void onClick(View v) {
		    		int selectProgram = new Integer(String.valueOf(v.getTag()));
					poperater.setProgram(programsList.get(selectProgram));
					poperater.playProgram();	    		
		    	}
		    });
			programAdapter.setList(programsList);
		} else {
			// The background thread may have put a new list object into programsList, so the
			// adapter is handed the current reference and told to redraw.
			programAdapter.setList(programsList);
			programAdapter.notifyDataSetChanged();
		}
		listView.setDividerHeight(0);
		listView.setAdapter(programAdapter);			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btIndexRefresh:
			// Same fetch as an empty-cache start, except the waiting dialog is always shown.
			DIALOG_IS_OPEN = true;
			showDialog(MessageConfig.MSG_WAITING_DIALOG);
			new InitFromServrerThread().start();
			break;
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case MessageConfig.MSG_WAITING_DIALOG:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(
					R.string.dialog_title));
			progressDialog.setMessage(getResources().getString(
					R.string.loading));
			progressDialog.setIndeterminate(true);
			// Not cancelable, so only the handler's dismiss closes it.
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;
		case MessageConfig.MSG_WAITING_PLAY:
			ProgressDialog progressDialog_connection = new ProgressDialog(this);
			progressDialog_connection.setTitle(getResources().getString(
					R.string.dialog_title));
			progressDialog_connection.setMessage(getResources().getString(
					R.string.connection));
			progressDialog_connection.setIndeterminate(true);
			progressDialog_connection.setCancelable(false);
			dialog = progressDialog_connection;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back asks for confirmation. OK kills the whole process rather than finishing this
			// screen.
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.hint))
					.setMessage(
							getResources().getString(R.string.exit_ornot))
					.setPositiveButton(
							getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.cancle),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
	// 内部类，用于从服务端获取主专辑信息
	private class InitFromServrerThread extends Thread {

		public InitFromServrerThread() {
			super();
		}

		public void run() {
			ArrayList<ProgramItem> programs = DataServerOperation
					.readVideoIndex();
			// A null or empty reply keeps the old list and leaves the cache as it is.
			if (programs != null && programs.size() > 0) {
				programsList = programs;
				// Deletes the old rows first, so the cache holds only the server's latest rows for
				// 0, 0, 0.
				dboperater
						.deleteAllProgramByChannelIdAndClassIdAndPage(0, 0, 0);
				dboperater.updateAllProgramByChannelIdAndClassIdAndPage(0, 0,
						0, programs);
			}

			// Sent on success and on failure, so the waiting dialog is always closed.
			Message msg = new Message();
			msg.what = MessageConfig.MSG_REFRESH_INDEXUI;
			handler.sendMessage(msg);
		}
	}

}
