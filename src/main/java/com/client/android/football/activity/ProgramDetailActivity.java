/*
 * Detail screen for one program, passed in the intent under VIDEODETAIL. changeDetailUI fills the
 * layout from that item and hides the parts that have no data. Play and download are handed to a
 * ProgramOperation that shares this activity's handler, while favorites go straight to
 * DataLocalFileOperation. The handler runs each action in two steps: a URL-request message shows a
 * wait dialog and asks the server, then a result or failure message closes the dialog and plays,
 * starts a download thread or shows a toast.
 */
package com.client.android.football.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.client.android.football.GlobeConfig;
import com.client.android.football.MessageConfig;
import com.client.android.football.adapter.ProgramDetailAdapter;
import com.client.android.football.data.DataLocalFileOperation;
import com.client.android.football.data.DataServerOperation;
import com.client.android.football.data.DatabaseOperation;
import com.client.android.football.item.ProgramItem;
import com.client.android.football.thread.DownloadFileThread;
import com.client.android.football.thread.PlayCdrThread;

import java.util.ArrayList;

public class ProgramDetailActivity extends Activity implements View.OnClickListener {
	
	private ArrayList<ProgramItem> moreProgram;
	private ProgramItem programItem;
	private ProgramDetailAdapter programAdapter;
	private Gallery gallery;

	private DatabaseOperation dboperater;
	private ProgramOperation poperater;
	
	/**
	 * True between showDialog(MSG_WAITING_PLAY) and its dismissal. dismissDialog throws for an id
	 * that was never shown, so each result case checks this flag first.
	 */
	private boolean DIALOG_IS_OPEN = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dboperater = new DatabaseOperation(this);
		// The operator is given this activity's handler. setProgram then hands it the same item
		// the screen shows, so play and download act on that item.
		poperater = new ProgramOperation(this, handler);
		
		// Null if the extra is missing; changeDetailUI then leaves the inflated layout unfilled.
		programItem = (ProgramItem) getIntent().getSerializableExtra("VIDEODETAIL");
		
		poperater.setProgram(programItem);
		changeDetailUI();
		
		new PlayCdrThread(3).start();
	}

	/**
	 * Inflates the layout and binds the program. setContentView runs here, so every view lookup in
	 * this method must follow it.
	 */
	private void changeDetailUI() {
		setContentView(R.layout.program);

		Button backButton = (Button) findViewById(R.id.btProgramDetailBack);

		TextView tvProgramTitle = (TextView) findViewById(R.id.tvProgramTitle);
		TextView tvProgramDuration = (TextView) findViewById(R.id.tvProgramDuration);
		TextView tvProgramPubdate = (TextView) findViewById(R.id.tvProgramPubdate);
		TextView tvProgramSource = (TextView) findViewById(R.id.tvProgramSource);
		TextView tvProgramDescribe = (TextView) findViewById(R.id.tvProgramDescribe);
		ImageView ivProgramDetailImage = (ImageView) findViewById(R.id.ivProgramDetailImage);
		
		Button btProgramDetailPlay = (Button) findViewById(R.id.btProgramDetailPlay);
		Button btProgramDetailFavorite = (Button) findViewById(R.id.btProgramDetailFavorite);
		Button btProgramDetailDownload = (Button) findViewById(R.id.btProgramDetailDownload);

		backButton.setOnClickListener(this);
		btProgramDetailPlay.setOnClickListener(this);
		btProgramDetailFavorite.setOnClickListener(this);
		btProgramDetailDownload.setOnClickListener(this);
		

		if (programItem != null) {
			tvProgramTitle.setText(programItem.programTitle);
			// The duration is shown only when it holds a real value; null, empty and "00:00" leave
			// the text view as inflated.
			if(programItem.programDuration!=null
					&&!programItem.programDuration.equals("")
					&&!programItem.programDuration.equals("00:00"))
			tvProgramDuration.setText(programItem.programDuration);
			tvProgramPubdate.setText(programItem.programPubdate);
			tvProgramSource.setText(getResources().getString(R.string.source)
					+ programItem.programSource);

			// programShortinfo is used without a null check, so the item must carry a string here.
			// An opening bold tag becomes a line break and a closing tag is dropped:
			// "<strong>Preview</strong>Text" shows a new line "Preview" followed by "Text".
			String programContent = programItem.programShortinfo;
			programContent=programContent.replaceAll("<strong>", "\n");
			programContent=programContent.replaceAll("</strong>", "");
			tvProgramDescribe.setText(programContent);
			
			// An empty description hides both the text and its underline. INVISIBLE is used, so
			// the layout keeps its spacing.
			if(programItem.programShortinfo.equals("")){
				tvProgramDescribe.setVisibility(View.INVISIBLE);
				ImageView ivProgramDetailUnderline1 = (ImageView) findViewById(R.id.ivProgramDetailUnderline1);
				ivProgramDetailUnderline1.setVisibility(View.INVISIBLE);
			}

			// The thumbnail URL is mapped to a file in the video-thumbs folder. It is applied only
			// when a path comes back and Android can decode it; otherwise the view keeps its
			// layout background.
			String filePathName = DataServerOperation.getFilePath(
					programItem.programThumbpicurl,
					GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS);
			if (filePathName != null && !filePathName.equals("")) {
				Drawable drawable = Drawable.createFromPath(filePathName);
				if (drawable != null)
					ivProgramDetailImage.setBackgroundDrawable(drawable);
			}
			
			// With no play URL there is nothing to play or download, so the metadata, the picture
			// and the three action buttons are hidden. The click area and the info block use GONE,
			// so they also give up their space.
			if(programItem.programPlayurl==null || programItem.programPlayurl.equals("")){
				tvProgramDuration.setVisibility(View.INVISIBLE);
				tvProgramPubdate.setVisibility(View.INVISIBLE);
				tvProgramSource.setVisibility(View.INVISIBLE);
				ivProgramDetailImage.setVisibility(View.INVISIBLE);
				
				btProgramDetailPlay.setVisibility(View.INVISIBLE);
				btProgramDetailFavorite.setVisibility(View.INVISIBLE);
				btProgramDetailDownload.setVisibility(View.INVISIBLE);
				
				FrameLayout flProgramDetailClick = (FrameLayout)findViewById(R.id.flProgramDetailClick);
				flProgramDetailClick.setVisibility(View.GONE);
				
				LinearLayout llProgramDetailInfoAndImage = (LinearLayout) findViewById(R.id.llProgramDetailInfoAndImage);
				llProgramDetailInfoAndImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btProgramDetailBack:
			ProgramDetailActivity.this.finish();
			break;
		case R.id.btProgramDetailPlay:
			poperater.playProgram();
			break;
		case R.id.btProgramDetailFavorite:
			// If addToCollection returns false nothing is shown; on success seliCollectionList is
			// called before the toast.
			if(programItem!=null){
				if(DataLocalFileOperation.addToCollection(programItem)){
					DataLocalFileOperation.seliCollectionList();
					Toast.makeText(ProgramDetailActivity.this,getResources().getString(R.string.collection_success),Toast.LENGTH_SHORT).show();
				}
					
			}
			break;
		case R.id.btProgramDetailDownload:
			poperater.downloadProgram();
			break;
		default:
			break;
		}
	}
	
	// 创建对话框
    @Override
	protected Dialog onCreateDialog(int id) {
    	// showDialog calls this once per id and the activity reuses the returned dialog
    	// afterwards. Both waiting dialogs are indeterminate and not cancelable, so only a handler
    	// message closes them; they differ only in their message text.
    	Dialog dialog = null;
		switch (id) {
		case MessageConfig.MSG_WAITING_DIALOG:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setTitle(getResources().getString(R.string.dialog_title));
			((ProgressDialog) dialog).setMessage(getResources().getString(R.string.loading));
			((ProgressDialog) dialog).setIndeterminate(true);
			((ProgressDialog) dialog).setCancelable(false);

			break;
		case MessageConfig.MSG_WAITING_PLAY:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setTitle(getResources().getString(R.string.dialog_title));
			((ProgressDialog) dialog).setMessage(getResources().getString(R.string.connection));
			((ProgressDialog) dialog).setIndeterminate(true);
			((ProgressDialog) dialog).setCancelable(false);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	// 异步线程回调
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// --------------- 网络进度条显示  -------------------
			case MessageConfig.MSG_GET_PLAY_URL:
				// Play, step one: set the flag and show the waiting dialog, then ask the server
				// for the play URL. The MSG_PROGRAM_PLAY and MSG_PLAYURL_NOTGET cases below close
				// the dialog.
				DIALOG_IS_OPEN = true;
				showDialog(MessageConfig.MSG_WAITING_PLAY);
				poperater.getPlayUrlFromServer();
				break;
			case MessageConfig.MSG_PROGRAM_PLAY:
				if(DIALOG_IS_OPEN)
					dismissDialog(MessageConfig.MSG_WAITING_PLAY);
				DIALOG_IS_OPEN = false;
				poperater.playVideo(ProgramDetailActivity.this);
				break;
			// Download uses the same waiting dialog id as play, so the same flag and dismiss calls
			// cover both.
			case MessageConfig.MSG_GET_DOWNLOAD_URL:
				DIALOG_IS_OPEN = true;
				showDialog(MessageConfig.MSG_WAITING_PLAY);
				poperater.getDownloadUrlFromServer();
				break;
			case MessageConfig.MSG_PROGRAM_DOWNLOAD:
				if(DIALOG_IS_OPEN)
					dismissDialog(MessageConfig.MSG_WAITING_PLAY);
				DIALOG_IS_OPEN = false;
				// download_count++ passes the current value and then advances the shared static
				// counter, so each download started gets the next number. The URL is the one the
				// operator stored in downloadUrlFinally.
				new DownloadFileThread(ProgramDetailActivity.this,DownloadFileThread.download_count++,poperater.getProgram().programTitle,poperater.downloadUrlFinally,2,poperater.getProgram()).start();
				break;
			// Failures close the dialog the same way and only show a toast; no retry is made.
			case MessageConfig.MSG_PLAYURL_NOTGET:
				if(DIALOG_IS_OPEN)
					dismissDialog(MessageConfig.MSG_WAITING_PLAY);
				DIALOG_IS_OPEN = false;
				Toast.makeText(ProgramDetailActivity.this,getResources().getString(R.string.playfaild), Toast.LENGTH_SHORT).show();
				break;
			case MessageConfig.MSG_DOWNLOADURL_NOTGET:
				if(DIALOG_IS_OPEN)
					dismissDialog(MessageConfig.MSG_WAITING_PLAY);
				DIALOG_IS_OPEN = false;
				Toast.makeText(ProgramDetailActivity.this,getResources().getString(R.string.downloadfaild), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen at once without a prompt and returns true, so the default
		// handling does not also run.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			ProgramDetailActivity.this.finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
		
	}
}
