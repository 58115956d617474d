/*
 * Startup screen that prepares configuration and then moves on to MainActivity. onCreate
 * initialises ResourceConfig and reads stored preferences, then branches on GlobeConfig. If
 * CLIENT_UPLOAD_CACHE_TAG is 0, a blocking dialog appears and UploadCacheThread imports the cache
 * files into the database. When it finishes, the thread posts MSG_UPLOAD_CACHE_OK, and the handler
 * saves preferences and opens MainActivity. Otherwise, if CLIENT_MOBILE_APN is not -1, network
 * initialisation starts with this handler, and the handler either shows a timeout alert or opens
 * MainActivity on LOGIN_INIT_SUCCESS.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.client.android.football.GlobeConfig;
import com.client.android.football.MessageConfig;
import com.client.android.football.NetworkConfig;
import com.client.android.football.ResourceConfig;
import com.client.android.football.data.DataCacheOperation;
import com.client.android.football.data.DataPreferenceOperation;
import com.client.android.football.data.DataSavePath;
import com.client.android.football.data.DatabaseOperation;
import com.client.android.football.item.ChannelItem;
import com.client.android.football.item.ClassItem;
import com.client.android.football.item.CreditItem;
import com.client.android.football.item.ProgramItem;
import com.client.android.football.item.ScheduleItem;

import java.io.File;
import java.util.ArrayList;

/**
 * @ClassName: LoginActivity
 * @Description: 登录界面
 */
public class LoginActivity extends Activity {

	private ProgressBar pbLoginProgressBar;

	/**
	 * Runs on the UI thread and serves both the network start and the import thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageConfig.NETWORK_TIMEOUT:
				new AlertDialog.Builder(LoginActivity.this)
						.setTitle(getResources().getString(R.string.hint))
						.setMessage(
								getResources()
										.getString(R.string.init_faild))
						.setPositiveButton(
								getResources().getString(R.string.exit),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										finish();
										dialog.dismiss();
									}
								}).show();
				break;
			case MessageConfig.LOGIN_INIT_SUCCESS:
				Intent intent = new Intent(LoginActivity.this,
						MainActivity.class);
				startActivity(intent);
				// Finishing removes the login screen from the back stack, so Back from the main
				// screen does not return here.
				finish();
				break;
			case MessageConfig.MSG_UPLOAD_CACHE_START:
				showDialog(MessageConfig.MSG_UPLOAD_CACHE);
				new UploadCacheThread().start();
				break;
			case MessageConfig.MSG_UPLOAD_CACHE_OK:
				dismissDialog(MessageConfig.MSG_UPLOAD_CACHE);
				// Runs only after the import thread has set CLIENT_UPLOAD_CACHE_TAG to 1, so the
				// saved preferences include the finished import.
				DataPreferenceOperation
						.setData(LoginActivity.this);
				Intent loginIntent = new Intent(LoginActivity.this,
						MainActivity.class);
				startActivity(loginIntent);
				finish();
				break;
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Window flags and requestWindowFeature come before setContentView; requesting a
			// window feature after content is set throws.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.login);
			pbLoginProgressBar = (ProgressBar) findViewById(R.id.pbLoginProgressBar);
			
			ResourceConfig.init(this);
			ResourceConfig.setIMEIAndIMSI(this);
			DataPreferenceOperation.readData(this);
			// This tag is checked after readData runs, so a value stored by an earlier run is seen
			// here.
			if (GlobeConfig.CLIENT_UPLOAD_CACHE_TAG == 0) {
				Message msg = new Message();
				msg.what = MessageConfig.MSG_UPLOAD_CACHE_START;
				// Sent as a message rather than called directly, so the dialog and thread start
				// after onCreate returns.
				handler.sendMessage(msg);
			} else if (GlobeConfig.CLIENT_MOBILE_APN != -1) {
				// An APN value of 1 switches the proxy flag on and sets CLIENT_CONTID to "free"
				// before the network starts. Other values leave both as they were.
				if (GlobeConfig.CLIENT_MOBILE_APN == 1) {
					GlobeConfig.CLIENT_USE_PROXY = 1;
					GlobeConfig.CLIENT_CONTID = "free";
				}
				// The handler is passed in so that its NETWORK_TIMEOUT and LOGIN_INIT_SUCCESS
				// cases can answer the network start.
				NetworkConfig.getNetwork().start(null, null, handler,
						NetworkConfig.NETWORK_INIT_TAG);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case MessageConfig.MSG_UPLOAD_CACHE:
			ProgressDialog progressDialog_connection = new ProgressDialog(this);
			progressDialog_connection.setTitle(getResources().getString(
					R.string.dialog_title));
			progressDialog_connection.setMessage(getResources().getString(
					R.string.upload_cache));
			progressDialog_connection.setIndeterminate(true);
			// Not cancelable, so Back cannot skip the import.
			progressDialog_connection.setCancelable(false);
			dialog = progressDialog_connection;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	// 内部类，用于将缓存文件导入数据库
	private class UploadCacheThread extends Thread {

		public UploadCacheThread() {
			super();
		}

		/**
		 * Reads the files and writes the database off the UI thread. Class, program, credit and
		 * schedule tables are cleared before insertion. Channels are only updated.
		 */
		public void run() {
			DataCacheOperation dcoperator = new DataCacheOperation(
					LoginActivity.this);
			DatabaseOperation dboperater = new DatabaseOperation(
					LoginActivity.this);

			// read channel file and upload
			ArrayList<ChannelItem> channelList = dcoperator.readChannelFile();
			dboperater.updateAllChannel(channelList);

			// read class file and upload
			ArrayList<ClassItem> classList = dcoperator.readClassFile();
			dboperater.deleteAllClasses();
			dboperater.updateAllClasses(classList);

			// read program file and upload
			ArrayList<ProgramItem> programList = dcoperator.readProgramFile();
			dboperater.deleteAllProgram();
			dboperater.updateAllProgram(programList);
			
			ArrayList<CreditItem> creditList = dcoperator.readCreditFile();
			dboperater.deleteAllCredit();
			dboperater.updateAllCredit(creditList);
			
			ArrayList<ScheduleItem> scheduleList = dcoperator.readScheduleFile();
			dboperater.deleteAllSchedule();
			dboperater.updateAllSchedule(scheduleList);

			// Copies thumbnails from the cache folder named CLIENT_FILEPATH_VIDEOTHUMBS to a
			// folder of the same name under DataSavePath.getPath().
			dcoperator.copyProgramPictureToSdCard(
					GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS,
					DataSavePath.getPath() + File.separator
							+ GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS);

			// Set before the OK message is posted, so the handler's setData sees the import as
			// done.
			GlobeConfig.CLIENT_UPLOAD_CACHE_TAG = 1;
			Message msg = new Message();
			msg.what = MessageConfig.MSG_UPLOAD_CACHE_OK;
			handler.sendMessage(msg);
		}
	}
}
