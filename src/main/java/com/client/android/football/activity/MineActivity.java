/*
 * Shows a "mine" hub with three tiles that lead to downloaded, favourite and history program
 * lists, plus a screen for the running download. Each list has a browse mode, where rows open
 * details or play, and a delete mode, where checkboxes set a flag on each item and a confirmation
 * dialog removes the flagged items from the matching static list in DataLocalFileOperation. Every
 * screen is built by a change*UI method that replaces the whole content view, sets currentScreen,
 * and reloads programsList from the static list. Results from ProgramOperation and download
 * progress arrive as messages on the handler, which switches screens, shows or closes the playback
 * wait dialog, or starts the detail activity.
 */
package com.client.android.football.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.client.android.football.GlobeConfig;
import com.client.android.football.MessageConfig;
import com.client.android.football.R;
import com.client.android.football.adapter.ProgramAdapter;
import com.client.android.football.data.DataLocalFileOperation;
import com.client.android.football.data.DataServerOperation;
import com.client.android.football.item.ProgramItem;
import com.client.android.football.thread.DownloadFileThread;

import java.util.ArrayList;

/**
 * A single activity swaps layouts instead of starting new activities for each sub-screen, so the
 * back key is handled by hand in onKeyDown.
 */
public class MineActivity extends Activity implements View.OnClickListener {

	/**
	 * Screen ids stored in currentScreen. The handler's progress case, the download delete
	 * confirmation and onKeyDown all branch on them.
	 */
	private static final int SCREEN_MINE = 0;
	private static final int SCREEN_DOWNLOAD_ING = 1;
	private static final int SCREEN_DOWNLOAD_ED = 2;
	private static final int SCREEN_FAVORITE = 3;
	private static final int SCREEN_HISTORY = 4;
	private static final int SCREEN_PROGRAM_DETAIL = 5;

	/**
	 * Set first thing by every change*UI method. Delete-mode screens reuse their browse-mode id,
	 * so back and the delete checks treat both modes alike.
	 */
	private int currentScreen = SCREEN_MINE;// 当前页面
	/**
	 * Holds the running instance, assigned in onCreate.
	 */
	public static MineActivity downloadActivity;

	/**
	 * Rows of the list currently shown. It is a fresh copy of a static list, so row indices taken
	 * from view ids or tags index into it, and removing items from the static list does not shift
	 * those indices.
	 */
	private ArrayList<ProgramItem> programsList;

	/**
	 * True only between showDialog and dismissDialog for MSG_WAITING_PLAY, so dismissDialog is
	 * never called for a dialog that was not shown.
	 */
	private boolean DIALOG_IS_OPEN = false;
	/**
	 * Built with this activity's handler, so its work reports back as handler messages. It also
	 * holds the program chosen last.
	 */
	private ProgramOperation poperater;
	/**
	 * Both values come from message arguments: the maximum from arg1, the current count from arg2.
	 * A maximum of 0 makes the downloading screen skip the percentage text.
	 */
	private int downloadProgressMax;
	private int downloadprogressCurrent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		downloadActivity = MineActivity.this;
		// The operation object must exist before any screen is built, because every list listener
		// calls it.
		poperater = new ProgramOperation(MineActivity.this, handler);
		changeMineUI();
	}

	// ListView点视频名称进入视频详细界面
	private View.OnClickListener programClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The row view's id is its index in programsList. The detail screen opens through the
			// handler's MSG_REFRESH_DETAILUI case, which reads this program back from poperater.
			poperater.setProgram(programsList.get(arg0.getId()));
			Message msg = new Message();
			msg.what = MessageConfig.MSG_REFRESH_DETAILUI;
			handler.sendMessage(msg);

		}
	};
	// 播放视频
	private View.OnClickListener playClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The play button's tag holds the row index; it is turned into a string and parsed
			// back, so tag 3 selects programsList.get(3). setProgram must run before playProgram,
			// which works on the program set last.
			int selectProgram = new Integer(String.valueOf(arg0.getTag()));
			poperater.setProgram(programsList.get(selectProgram));
			poperater.playProgram();

		}
	};

	// 删除视频
	private CompoundButton.OnCheckedChangeListener deleteCheckListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Same tag-as-index rule as the play button. The flag follows the box, ticked or
			// unticked, and is read by the delete confirmation in onClick.
			int selectDeleteProgram = new Integer(String.valueOf(buttonView.getTag()));
			programsList.get(selectDeleteProgram).programDeletetag = isChecked;
		}
	};
	/**
	 * Created on the main thread, so these cases run there and may touch views and dialogs
	 * directly.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MessageConfig.MSG_PROGRAM_PLAY:
				if (DIALOG_IS_OPEN) {
					// The flag guards dismissDialog so it runs only if the wait dialog was
					// actually shown.
					dismissDialog(MessageConfig.MSG_WAITING_PLAY);
				}
				DIALOG_IS_OPEN = false;
				poperater.playVideo(MineActivity.this);
				break;

			case MessageConfig.MSG_PLAYURL_NOTGET:
				if (DIALOG_IS_OPEN) {
					dismissDialog(MessageConfig.MSG_WAITING_PLAY);
				}
				DIALOG_IS_OPEN = false;
				Toast.makeText(
						MineActivity.this,
						getResources().getString(
								R.string.playfaild), Toast.LENGTH_SHORT)
						.show();
				break;

			// The wait dialog opens before the URL request starts; the MSG_PROGRAM_PLAY and
			// MSG_PLAYURL_NOTGET cases above close it.
			case MessageConfig.MSG_GET_PLAY_URL:
				DIALOG_IS_OPEN = true;
				showDialog(MessageConfig.MSG_WAITING_PLAY);
				poperater.getPlayUrlFromServer();
				break;

			case MessageConfig.MSG_DOWANLOAD_START:
				// A start message switches to the downloading screen from whatever screen is
				// showing. The current count is not reset here, so it keeps the last value
				// received.
				downloadProgressMax=msg.arg1;
				changeDownloadingUI();
				break;
				
			case MessageConfig.MSG_DOWNLOAD_DOWNLOADING:
				// Progress ticks redraw only when the downloading screen is showing, so they
				// do not pull the user away from other screens.
				if (currentScreen == SCREEN_DOWNLOAD_ING) {
					downloadProgressMax=msg.arg1;
					downloadprogressCurrent=msg.arg2;
					changeDownloadingUI();
				}
				break;

			case MessageConfig.MSG_DOWNLOAD_FINISH:
				// Rebuilds the downloading screen with the stored progress values, whatever screen
				// was showing.
				changeDownloadingUI();
				break;

			case MessageConfig.MSG_REFRESH_DETAILUI:
				Intent intent = new Intent(MineActivity.this,
						ProgramDetailActivity.class);
				// putExtra accepts this item only because ProgramItem is Serializable or
				// Parcelable; the detail activity reads it under the "VIDEODETAIL" key.
				intent.putExtra("VIDEODETAIL",
						poperater.getProgram());
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	private void changeMineUI() {
		currentScreen = SCREEN_MINE;
		// setContentView replaces the whole view tree, so every listener must be bound again each
		// time a screen is built.
		setContentView(R.layout.mine);
		FrameLayout download = (FrameLayout) findViewById(R.id.flMineDownload);
		download.setOnClickListener(this);
		FrameLayout favorite = (FrameLayout) findViewById(R.id.flMineFavor);
		favorite.setOnClickListener(this);
		FrameLayout history = (FrameLayout) findViewById(R.id.flMineHistory);
		history.setOnClickListener(this);
	}

	// 正在下载文件界面
	private void changeDownloadingUI() {
		currentScreen = SCREEN_DOWNLOAD_ING;
		setContentView(R.layout.download);
		Button btDownloadLeft = (Button) findViewById(R.id.btDownloadLeft);
		btDownloadLeft.setOnClickListener(this);
		Button button = (Button) findViewById(R.id.btDownloadRight);
		Button btDownloadDelete = (Button) findViewById(R.id.btDownloadDelete);
		// The delete button is hidden here and gets no listener on this screen.
		btDownloadDelete.setVisibility(View.GONE);
		Button btDownloading = (Button) findViewById(R.id.btDownloading);
		btDownloading.setBackgroundResource(R.drawable.download_ings);
		Button btDownloaded = (Button) findViewById(R.id.btDownloaded);
		// The downloaded tab gets the plain background and a listener that switches screens. The
		// downloading tab gets the download_ings background and no listener, since it is the
		// screen already shown.
		btDownloaded.setBackgroundResource(R.drawable.download_ed);
		btDownloaded.setOnClickListener(this);
		LinearLayout llDownloadingProgram = (LinearLayout) findViewById(R.id.llDownloadingProgram);
		// a download is in progress
		if (DownloadFileThread.DOWNLOADTAG == 0) {
			// The program row comes from static state on DownloadFileThread, not from
			// programsList.
			ProgramItem downloadingDetailItem = DownloadFileThread.videoDetailItem;

			
			LayoutInflater inflater = getLayoutInflater();
			View downloadView = inflater.inflate(R.layout.a_download, null);
			String programName = downloadingDetailItem.programTitle;
			String programPictureUrl = downloadingDetailItem.programThumbpicurl;
			TextView titleView = (TextView) downloadView
					.findViewById(R.id.tvDownloadProgramTitle);
			titleView.setText(programName);
			ImageView imgthumb = (ImageView) downloadView
					.findViewById(R.id.imgDownloadMoviePic);
			// The thumbnail is read from a local cache path derived from its URL. createFromPath
			// returns null when the file is missing or cannot be decoded, and the layout's default
			// image then stays.
			Drawable drawable = Drawable.createFromPath(DataServerOperation
					.getFilePath(programPictureUrl,
							GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS));
			if (drawable != null) {
				imgthumb.setBackgroundDrawable(drawable);
			}
			if (downloadProgressMax!=0) {
				TextView tvDownloadProgress = (TextView) downloadView
						.findViewById(R.id.tvDownloadProgress);
				// Integer percentage, for example current 512 and max 2048 gives 51200 / 2048 =
				// 25, shown as "25%". The zero check above keeps this division from running with a
				// zero divisor.
				int ff = (downloadprogressCurrent * 100) / downloadProgressMax;
				tvDownloadProgress.setText(ff + "%");
			}
			ProgressBar progressbar = (ProgressBar) downloadView
					.findViewById(R.id.pbDownloadProgressBar);
				// The bar is set even when the maximum is 0.
				progressbar.setMax(downloadProgressMax);
				progressbar.setProgress(downloadprogressCurrent);
			// The freshly set layout holds no rows, so rebuilding the screen on every tick never
			// stacks rows.
			llDownloadingProgram.addView(downloadView);
		}
	}

	// 已经下载文件界面
	private void changeDownloadedUI() {
		// Browse mode for downloaded files. The right button opens delete mode and the downloading
		// tab returns to progress.
		currentScreen = SCREEN_DOWNLOAD_ED;
		setContentView(R.layout.download);
		Button btDownloadLeft = (Button) findViewById(R.id.btDownloadLeft);
		btDownloadLeft.setOnClickListener(this);
		Button btDownloadRight = (Button) findViewById(R.id.btDownloadRight);
		Button btDownloadDelete = (Button) findViewById(R.id.btDownloadDelete);
		btDownloadRight.setOnClickListener(this);
		btDownloadDelete.setVisibility(View.GONE);
		Button btDownloading = (Button) findViewById(R.id.btDownloading);
		btDownloading.setBackgroundResource(R.drawable.download_ing);
		btDownloading.setOnClickListener(this);
		Button btDownloaded = (Button) findViewById(R.id.btDownloaded);
		btDownloaded.setBackgroundResource(R.drawable.download_eds);
		ListView llListDownload = (ListView) findViewById(R.id.llListDownload);
		// Operate data;
		DataLocalFileOperation.readDownloadListInfo();
		if (DataLocalFileOperation.downloadList != null) {
			programsList = new ArrayList<ProgramItem>(
					DataLocalFileOperation.downloadList);
		}

		// Passing the click listeners and a null check listener puts the adapter in browse mode.
		// The delete variants pass only the check listener.
		ProgramAdapter programAdapter = new ProgramAdapter(
				MineActivity.this, programClickListener, playClickListener,
				null);
		programAdapter.setList(programsList);
		programAdapter.notifyDataSetChanged();
		llListDownload.setDividerHeight(0);
		llListDownload.setAdapter(programAdapter);
	}
	// 删除下载的视频
	private void changeDeleteDownloadedUI() {
		// Keeps the browse-mode id, so the delete button's screen check passes and back returns to
		// the hub.
		currentScreen = SCREEN_DOWNLOAD_ED;
		setContentView(R.layout.download);
		Button btDownloadLeft = (Button) findViewById(R.id.btDownloadLeft);
		btDownloadLeft.setOnClickListener(this);
		Button btDownloadRight = (Button) findViewById(R.id.btDownloadRight);
		Button btDownloadDelete = (Button) findViewById(R.id.btDownloadDelete);
		btDownloadDelete.setOnClickListener(this);
		// Delete mode hides the right button and wires the delete button instead.
		btDownloadRight.setVisibility(View.GONE);
		Button btDownloading = (Button) findViewById(R.id.btDownloading);
		btDownloading.setBackgroundResource(R.drawable.download_ing);
		btDownloading.setOnClickListener(this);
		Button btDownloaded = (Button) findViewById(R.id.btDownloaded);
		btDownloaded.setBackgroundResource(R.drawable.download_eds);
		ListView llListDownload = (ListView) findViewById(R.id.llListDownload);
		// Operate data;
		DataLocalFileOperation.readDownloadListInfo();
		if (DataLocalFileOperation.downloadList != null) {
			programsList = new ArrayList<ProgramItem>(
					DataLocalFileOperation.downloadList);
		}

		ProgramAdapter programAdapter = new ProgramAdapter(
				MineActivity.this, null, null, deleteCheckListener);
		programAdapter.setList(programsList);
		programAdapter.notifyDataSetChanged();
		llListDownload.setDividerHeight(0);
		llListDownload.setAdapter(programAdapter);
	}
	// 喜爱的视频
	private void changeFavoriteUI() {
		// Browse mode for favourites, backed by DataLocalFileOperation.collectionList.
		currentScreen = SCREEN_FAVORITE;
		setContentView(R.layout.favorite);
		Button btFavoriteLeft = (Button) findViewById(R.id.btFavoriteLeft);
		btFavoriteLeft.setOnClickListener(this);
		Button btFavoriteRight = (Button) findViewById(R.id.btFavoriteRight);
		btFavoriteRight.setOnClickListener(this);		
		Button btFavoriteDelete = (Button) findViewById(R.id.btFavoriteDelete);
		btFavoriteDelete.setVisibility(View.GONE);
		ListView llListFavorite = (ListView) findViewById(R.id.llListFavorite);

		DataLocalFileOperation.readCollectionListInfo();
		if (DataLocalFileOperation.collectionList != null) {
			programsList = new ArrayList<ProgramItem>(
					DataLocalFileOperation.collectionList);
		}

		ProgramAdapter programAdapter = new ProgramAdapter(
				MineActivity.this, programClickListener, playClickListener,
				null);
		programAdapter.setList(programsList);
		programAdapter.notifyDataSetChanged();
		llListFavorite.setDividerHeight(0);
		llListFavorite.setAdapter(programAdapter);
	}
	// 删除喜爱的视频
	private void changeDeleteFavoriteUI() {
		// Delete mode for favourites, with the same screen id as browse mode.
		currentScreen = SCREEN_FAVORITE;
		setContentView(R.layout.favorite);
		Button btFavoriteLeft = (Button) findViewById(R.id.btFavoriteLeft);
		btFavoriteLeft.setOnClickListener(this);
		Button btFavoriteRight = (Button) findViewById(R.id.btFavoriteRight);
		Button btFavoriteDelete = (Button) findViewById(R.id.btFavoriteDelete);
		btFavoriteDelete.setOnClickListener(this);
		btFavoriteRight.setVisibility(View.GONE);	
		ListView llListFavorite = (ListView) findViewById(R.id.llListFavorite);

		DataLocalFileOperation.readCollectionListInfo();
		if (DataLocalFileOperation.collectionList != null) {
			programsList = new ArrayList<ProgramItem>(
					DataLocalFileOperation.collectionList);
		}

		ProgramAdapter programAdapter = new ProgramAdapter(
				MineActivity.this, null, null, deleteCheckListener);
		programAdapter.setList(programsList);
		programAdapter.notifyDataSetChanged();
		llListFavorite.setDividerHeight(0);
		llListFavorite.setAdapter(programAdapter);
	}
	// 历史记录
	private void changeHistoryUI() {
		// Browse mode for history, backed by DataLocalFileOperation.historyList.
		currentScreen = SCREEN_HISTORY;
		setContentView(R.layout.history);
		Button btHistoryLeft = (Button) findViewById(R.id.btHistoryLeft);
		btHistoryLeft.setOnClickListener(this);
		Button btHistoryRight = (Button) findViewById(R.id.btHistoryRight);
		Button btHistoryDelete = (Button) findViewById(R.id.btHistoryDelete);
		btHistoryDelete.setVisibility(View.GONE);
		btHistoryRight.setOnClickListener(this);	
		ListView llListHistory = (ListView) findViewById(R.id.llListHistory);

		DataLocalFileOperation.readHistoryListInfo();
		if (DataLocalFileOperation.historyList != null) {
			programsList = new ArrayList<ProgramItem>(
					DataLocalFileOperation.historyList);
		}

		ProgramAdapter programAdapter = new ProgramAdapter(
				MineActivity.this, programClickListener, playClickListener,
				null);
		programAdapter.setList(programsList);
		programAdapter.notifyDataSetChanged();
		llListHistory.setDividerHeight(0);
		llListHistory.setAdapter(programAdapter);
	}

	// 删除历史记录
	private void changeDeleteHistoryUI() {
		// Delete mode for history, with the same screen id as browse mode.
		currentScreen = SCREEN_HISTORY;
		setContentView(R.layout.history);
		Button btHistoryLeft = (Button) findViewById(R.id.btHistoryLeft);
		btHistoryLeft.setOnClickListener(this);
		Button btHistoryRight = (Button) findViewById(R.id.btHistoryRight);
		Button btHistoryDelete = (Button) findViewById(R.id.btHistoryDelete);
		btHistoryRight.setVisibility(View.GONE);	
		btHistoryDelete.setOnClickListener(this);		
		ListView llListHistory = (ListView) findViewById(R.id.llListHistory);

		DataLocalFileOperation.readHistoryListInfo();
		if (DataLocalFileOperation.historyList != null) {
			programsList = new ArrayList<ProgramItem>(
					DataLocalFileOperation.historyList);
		}

		ProgramAdapter programAdapter = new ProgramAdapter(
				MineActivity.this, null, null, deleteCheckListener);
		programAdapter.setList(programsList);
		programAdapter.notifyDataSetChanged();
		llListHistory.setDividerHeight(0);
		llListHistory.setAdapter(programAdapter);
	}

	/**
	 * Tiles open browse screens, tabs switch between the download screens, every left button
	 * returns to the hub, right buttons enter delete mode, and delete buttons ask for
	 * confirmation.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flMineDownload:
			changeDownloadedUI();
			break;
		case R.id.flMineFavor:
			changeFavoriteUI();
			break;
		case R.id.flMineHistory:
			changeHistoryUI();
			break;

		case R.id.btDownloading:
			changeDownloadingUI();
			break;
		case R.id.btDownloaded:
			changeDownloadedUI();
			break;
		case R.id.btFavoriteLeft:
		case R.id.btDownloadLeft:
		case R.id.btHistoryLeft:
			changeMineUI();
			break;

		case R.id.btDownloadRight:
			changeDeleteDownloadedUI();
			break;
		case R.id.btFavoriteRight:
			changeDeleteFavoriteUI();
			break;
		case R.id.btHistoryRight:
			changeDeleteHistoryUI();
			break;
		
		case R.id.btDownloadDelete:
			// The download delete dialog opens only while currentScreen is SCREEN_DOWNLOAD_ED.
			if (currentScreen==SCREEN_DOWNLOAD_ED) {
				new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.hint))
				.setMessage(getResources().getString(R.string.deleteselected))
				.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,
									int arg1) {
								// files can only be deleted while no download is running
								if (DownloadFileThread.DOWNLOADTAG != 0) {
									// The loop walks the index range of the programsList copy
									// while removing from the static list, so removals never shift
									// the indices still to be visited.
									if (DataLocalFileOperation.downloadList != null && programsList != null && programsList.size() > 0) {
										int totalProgram = programsList.size();
										String fileName = null;
										// 移除客户端相关内容
										for (int i = 0; i < totalProgram; i++) {
											if (programsList.get(i).programDeletetag) {
												fileName = programsList.get(i).programFilename;
												// Each flagged item's file is deleted by its
												// programFilename before its entry is removed from
												// the static list.
												poperater.deleteDownloadFile(fileName);
												DataLocalFileOperation.downloadList.remove(programsList.get(i));
											}
										}										
										// Called once, after all removals.
										DataLocalFileOperation.seliDownloadList();
									}
								} else {

									Toast.makeText(
											MineActivity.this,
											getResources()
													.getString(
															R.string.filedownloading),
											Toast.LENGTH_SHORT).show();
								}
								// Runs in both branches, so the screen always returns to browse
								// mode, reloaded from the list.
								changeDownloadedUI();
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.cancle),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,
									int arg1) {
								// Cancel only closes the dialog; the screen stays in delete mode
								// with the ticks kept.
								arg0.dismiss();
							}
						}).show();
			}
			break;
		case R.id.btFavoriteDelete:
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.hint))
			.setMessage(getResources().getString(R.string.deleteselected))
			.setPositiveButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,
								int arg1) {
							// Removal matches items by equals against the favourites list; flagged
							// items not found there are ignored by remove.
							if (DataLocalFileOperation.collectionList != null && programsList != null && programsList.size() > 0) {
								int totalProgram = programsList.size();
								// 移除客户端相关内容
								for (int i = 0; i < totalProgram; i++) {
									if (programsList.get(i).programDeletetag) {
										DataLocalFileOperation.collectionList.remove(programsList.get(i));
									}
								}										
								// Called once, after the loop finishes.
								DataLocalFileOperation.seliCollectionList();
							}
							// Reloads favourites in browse mode after the removals.
							changeFavoriteUI();
						}
					})
			.setNegativeButton(
					getResources().getString(R.string.cancle),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,
								int arg1) {
							arg0.dismiss();
						}
					}).show();
			break;
		case R.id.btHistoryDelete:
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.hint))
			.setMessage(getResources().getString(R.string.deleteselected))
			.setPositiveButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,
								int arg1) {
							// Same removal pattern as favourites, against historyList.
							if (DataLocalFileOperation.historyList != null && programsList != null && programsList.size() > 0) {
								int totalProgram = programsList.size();
								// 移除客户端相关内容
								for (int i = 0; i < totalProgram; i++) {
									if (programsList.get(i).programDeletetag) {
										DataLocalFileOperation.historyList.remove(programsList.get(i));
									}
								}										
								// Called once, after all flagged history items are removed.
								DataLocalFileOperation.seliHistoryList();
							}
							// Reloads history in browse mode after the removals.
							changeHistoryUI();
						}
					})
			.setNegativeButton(
					getResources().getString(R.string.cancle),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,
								int arg1) {
							arg0.dismiss();
						}
					}).show();
			break;
		
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Called by showDialog the first time each id is shown; the activity then reuses that
		// dialog for later calls with the same id.
		Dialog dialog = null;
		switch (id) {
		case MessageConfig.MSG_WAITING_DIALOG:
			ProgressDialog loadingDialog = new ProgressDialog(this);
			dialog = loadingDialog;
			loadingDialog.setTitle(getResources().getString(
					R.string.dialog_title));
			loadingDialog.setMessage(getResources()
					.getString(R.string.loading));
			loadingDialog.setIndeterminate(true);
			// Non-cancelable, so back cannot close it; only dismissDialog from the handler does.
			loadingDialog.setCancelable(false);
			break;
		case MessageConfig.MSG_WAITING_PLAY:
			ProgressDialog bufferingDialog = new ProgressDialog(this);
			dialog = bufferingDialog;
			bufferingDialog.setTitle(getResources().getString(
					R.string.dialog_title));
			bufferingDialog.setMessage(getResources().getString(
					R.string.connection));
			bufferingDialog.setIndeterminate(true);
			bufferingDialog.setCancelable(false);
			break;
		default:
			// Other ids fall through to the platform default.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * The back key is always consumed. On the hub it asks whether to exit; on any list or download
	 * screen it returns to the hub.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (currentScreen) {

			case SCREEN_MINE:
				new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.hint))
				.setMessage(getResources().getString(R.string.exit_ornot))
				.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,
									int arg1) {
								// Ends the whole process immediately instead of finishing only
								// this activity.
								Process.killProcess(Process.myPid());
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.cancle),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,
									int arg1) {
								arg0.dismiss();
							}
						}).show();
				break;

			case SCREEN_DOWNLOAD_ING:
				changeMineUI();
				break;

			case SCREEN_DOWNLOAD_ED:
				changeMineUI();
				break;

			case SCREEN_FAVORITE:
				changeMineUI();
				break;

			case SCREEN_HISTORY:
				changeMineUI();
				break;

			}

			// Returning true stops the platform from finishing the activity on back.
			return true;
		} else {

			// Keys other than back keep their default handling.
			return super.onKeyDown(keyCode, event);
		}
	}

}
